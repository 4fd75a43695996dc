/*
 * Maps entity objects to and from XML by reflection. Save and Load wrap SerializeToXml and
 * DeserializeFromXml with file access, and Copy passes an object through its own XML.
 * Serialization writes one element per object, named by its simple class name, with public String
 * fields as attributes and Entity or ArrayList fields as nested elements. Deserialization reverses
 * this by loading the class named by packageName plus the element name, so every class in one
 * document must sit in that one package and have a public no-argument constructor. Any reflection
 * or parse failure surfaces as a RuntimeException wrapping the cause.
 */
package com.sollavio.theFramework.entities;

import com.sollavio.theFramework.FileUtils;
import com.sollavio.theFramework.XmlUtils;

import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Subclasses expose their data only through public fields, since both directions read getFields
 * and ignore private or protected state.
 */
public abstract class Entity
{

    // region Save and Load
    public void Save(String filePath)
    {
        Save(new File(filePath));
    }

    public void Save(File file)
    {
        FileUtils.Save(file, SerializeToXml());
    }

    public static Entity Load(String filePath, String packageName)
    {
        return Load(new File(filePath), packageName);
    }

    /**
     * The concrete type of the returned object comes from the root element name, so callers cast
     * it to the subclass they expect.
     */
    public static Entity Load(File file, String packageName)
    {
        String xml = FileUtils.LoadTextFile(file);

        return DeserializeFromXml(xml, packageName);
    }
    // endregion

    // region Serialize and Deserialize
    public String SerializeToXml()
    {
        StringWriter writer = new StringWriter();

        RecursiveSerialize(writer, this);

        return writer.toString();
    }

    public static Entity DeserializeFromXml(String xml, String packageName)
    {
        try
        {
            return RecursiveDeserialize(XmlUtils.LoadXml(xml).getDocumentElement(), packageName);
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception", e);
        }
    }

    public Entity Copy()
    {
        // Copy rebuilds String fields and Entity children as new objects, while public fields of
        // other types are not serialized and take whatever the constructor gives. It uses the
        // runtime class's package, so children from another package cannot be resolved.
        return DeserializeFromXml(SerializeToXml(), getClass().getPackage().getName());
    }
    // endregion

    public static boolean IsEntity(Class<?> type)
    {
        // Walks the superclass chain, so Entity itself and a subclass at any depth return true,
        // and the loop ends with false once getSuperclass returns null.
        Class<?> current = type;

        while (current != null)
        {
            if (current.equals(Entity.class))
            {
                return true;
            }

            current = current.getSuperclass();
        }

        return false;
    }

    // region Recursive Serialize and Deserialize
    private static void RecursiveSerialize(StringWriter writer, Entity entity)
    {
        try
        {
            Class<?> type = entity.getClass();
            String name = type.getSimpleName();

            writer.append('<');
            writer.append(name);

            // Attributes are gathered during the scan and written afterwards because they must all
            // sit inside the opening tag before any child element is written.
            ArrayList<Field> attributeList = new ArrayList<Field>();
            ArrayList<Entity> childList = new ArrayList<Entity>();

            Field[] fields = type.getFields();
            for (Field field : fields)
            {
                Class<?> fieldType = field.getType();
                if (fieldType.equals(String.class))
                {
                    attributeList.add(field);
                }
                else if (fieldType.equals(ArrayList.class))
                {
                    // Every ArrayList field is taken to hold Entity objects, and its elements are
                    // written as child elements in list order.
                    @SuppressWarnings("unchecked")
                    ArrayList<Entity> list = (ArrayList<Entity>) field.get(entity);
                    for (Entity x : list)
                    {
                        childList.add(x);
                    }
                }
                else if (IsEntity(fieldType))
                {
                    Entity childEntity = (Entity) field.get(entity);
                    // A null single child is skipped, so on load that field keeps its constructor
                    // value.
                    if (childEntity != null)
                    {
                        childList.add(childEntity);
                    }
                }
            }

            for (Field field : attributeList)
            {
                Object value = field.get(entity);
                // Null strings are left out rather than written empty, so on load the field keeps
                // its default instead of becoming an empty string.
                if (value != null)
                {
                    writer.append(' ');
                    writer.append(field.getName());
                    writer.append("=\"");
                    writer.append(XmlUtils.EncodeXmlAttribute((String) value));
                    writer.append('"');
                }
            }

            // With no children the element is self-closing, for example <Item Name="x"/>;
            // otherwise the children follow in field order and a matching close tag ends it.
            if (childList.size() > 0)
            {
                writer.append('>');

                for (Entity child : childList)
                {
                    RecursiveSerialize(writer, child);
                }

                writer.append("</");
                writer.append(name);
                writer.append('>');
            }
            else
            {
                writer.append("/>");
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception", e);
        }
    }

    private static Entity RecursiveDeserialize(Element element, String packageName)
    {
        try
        {
            // The element name must equal a simple class name in packageName; for example, element
            // Order with package app.model resolves to app.model.Order.
            Class<?> type = Class.forName(packageName + "." + element.getNodeName());
            Entity entity = (Entity) type.newInstance();

            HashMap<String, Field> fieldList = new HashMap<String, Field>();
            Field[] fields = type.getFields();
            for (Field field : fields)
            {
                fieldList.put(field.getName(), field);
            }

            NamedNodeMap attributes = element.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++)
            {
                Node attribute = attributes.item(i);
                String value = attribute.getNodeValue();

                if (value != null)
                {
                    String name = attribute.getNodeName();
                    // Attributes with no matching public field are ignored, and a matching field
                    // must be String-typed for set to succeed.
                    if (fieldList.containsKey(name))
                    {
                        fieldList.get(name).set(entity, value);
                    }
                }
            }

            NodeList children = element.getChildNodes();
            for (int i = 0; i < children.getLength(); i++)
            {
                Node childNode = children.item(i);
                if (childNode instanceof Element)
                {
                    Element childElement = (Element) childNode;
                    Entity child = RecursiveDeserialize(childElement, packageName);

                    // A matching field holds a single child; otherwise the child goes into a list via Add
                    String name = childElement.getNodeName();
                    if (fieldList.containsKey(name))
                    {
                        fieldList.get(name).set(entity, child);
                    }
                    else
                    {
                        // getMethod matches the child's exact runtime class, so a subclass
                        // instance needs an Add overload declared for that subclass.
                        type.getMethod("Add", child.getClass()).invoke(entity, child);
                    }
                }
            }

            return entity;
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception", e);
        }
    }
    // endregion
}
