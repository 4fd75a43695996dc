/*
 * Turns an XML Schema file into Java source for Entity subclasses, one file per top-level element
 * declaration, saved in the output folder under the element's name. Generate parses the schema
 * and, for each element, gathers its child references from the sequence and its attribute names.
 * It then emits fields, a constructor, Add methods and Get methods as text. The generated field
 * names and Add overloads are what Entity's reflective deserializer looks up, so naming here must
 * stay in step with it. ChildElement carries the decisions for each child from the scan to the
 * emission passes.
 */
package com.sollavio.theFramework.entities;

import com.sollavio.theFramework.FileUtils;
import com.sollavio.theFramework.XmlUtils;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EntityGenerator
{
    /**
     * Path of the schema, also written into the header of every generated file.
     */
    private final String _inputFile;
    private final String _outputFolder;
    /**
     * Package written into every generated file; Entity.Load needs this same package name to
     * resolve element names.
     */
    private final String _packageName;

    public EntityGenerator(String inputFile, String outputFolder, String packageName)
    {
        _inputFile = inputFile;
        _outputFolder = outputFolder;
        _packageName = packageName;
    }

    public void Generate()
    {
        try
        {
            Document document = XmlUtils.LoadFromFile(_inputFile);
            Element root = document.getDocumentElement();

            NodeList children = root.getChildNodes();
            // Only direct children of the schema root are scanned, and of those only elements
            // whose local name is element produce output; the switch skips other declarations.
            for (int index1 = 0; index1 < children.getLength(); index1++)
            {
                Node node = children.item(index1);
                if (!(node instanceof Element))
                    continue;

                Element rootChild = (Element) node;
                String rootChildLocalName = rootChild.getLocalName();

                switch (rootChildLocalName)
                {
                    case "element":
                    {
                        String elementName = XmlUtils.GetAttribute(rootChild, "name", true);

                        ArrayList<ChildElement> childElements = new ArrayList<ChildElement>();
                        boolean hasList = false;

                        // complexType is read as required and sequence as optional: when sequence
                        // is absent the call returns null and the class gets no child fields.
                        Element sequence = XmlUtils.GetChildElement(XmlUtils.GetChildElement(rootChild, "http://www.w3.org/2001/XMLSchema", "complexType", true), "http://www.w3.org/2001/XMLSchema", "sequence", false);
                        if (sequence != null)
                        {
                            // getElementsByTagNameNS returns descendants at any depth, so element
                            // references nested in inner groups under the sequence are collected
                            // too.
                            NodeList elements = sequence.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "element");

                            for (int index2 = 0; index2 < elements.getLength(); index2++)
                            {
                                Element child = (Element) elements.item(index2);

                                ChildElement childElement = new ChildElement();
                                // Each child must declare ref, and the referenced name becomes the
                                // Java type and, for most single children, the field name as well.
                                childElement.TypeName = XmlUtils.GetAttribute(child, "ref", true);
                                // maxOccurs defaults to empty, so only the literal unbounded
                                // yields a list; a numeric maximum such as 5 still maps to a
                                // single field.
                                childElement.Unbounded = XmlUtils.GetAttribute(child, "maxOccurs", "").equals("unbounded");

                                if (childElement.Unbounded)
                                {
                                    // List fields get a plural name, so Item gives Items, no field
                                    // matches the child element name on load, and Entity falls
                                    // back to calling Add.
                                    childElement.PropertyName = EntityGenerator.GetPluralName(childElement.TypeName);
                                    hasList = true;
                                }
                                else if (childElement.TypeName == elementName)
                                {
                                    childElement.PropertyName = "Child" + childElement.TypeName;
                                }
                                else
                                {
                                    childElement.PropertyName = childElement.TypeName;
                                }

                                childElements.add(childElement);
                            }
                        }

                        ArrayList<String> attributes = new ArrayList<String>();

                        Element complexType = XmlUtils.GetChildElement(rootChild, "http://www.w3.org/2001/XMLSchema", "complexType", true);
                        // Attribute declarations anywhere under complexType are gathered, and each
                        // becomes a public String field named by its name attribute.
                        NodeList attributeNodes = complexType.getElementsByTagNameNS("http://www.w3.org/2001/XMLSchema", "attribute");
                        for (int index2 = 0; index2 < attributeNodes.getLength(); index2++)
                        {
                            Element attributeNode = (Element) attributeNodes.item(index2);
                            attributes.add(XmlUtils.GetAttribute(attributeNode, "name", true));
                        }

                        StringWriter writer = new StringWriter();
                        writer.append("//Generated code - Do not manually edit\r\n");
                        writer.append("//Schema: " + _inputFile + "\r\n");
                        writer.append("\r\n");
                        writer.append("package " + _packageName + ";\r\n");
                        writer.append("\r\n");
                        writer.append("import com.sollavio.theFramework.entities.Entity;\r\n");
                        writer.append("\r\n");
                        // The ArrayList import is written only when some child is unbounded, so
                        // files without list fields do not get it.
                        if (hasList)
                        {
                            writer.append("import java.util.ArrayList;\r\n");
                            writer.append("\r\n");
                        }
                        writer.append("public class " + elementName + " extends Entity\r\n");
                        writer.append("{\r\n");

                        // The constructor allocates every list field; they are declared final, so
                        // this is their only assignment and the Add methods can rely on them being
                        // non-null.
                        writer.append("\tpublic " + elementName + "()\r\n");
                        writer.append("\t{\r\n");
                        for (ChildElement child : childElements)
                        {
                            if (child.Unbounded)
                            {
                                writer.append("\t\t" + child.PropertyName + " = new ArrayList<" + child.TypeName + ">();\r\n");
                            }
                        }
                        writer.append("\t}\r\n");

                        // Blank lines go only between groups that actually have members, so the
                        // output never gets doubled gaps.
                        if (attributes.size() > 0 || childElements.size() > 0)
                        {
                            writer.append("\r\n");
                        }

                        for (String attribute : attributes)
                        {
                            writer.append("\tpublic String " + attribute + ";\r\n");
                        }

                        if (attributes.size() > 0 && childElements.size() > 0)
                        {
                            writer.append("\r\n");
                        }

                        for (ChildElement child : childElements)
                        {
                            if (child.Unbounded)
                            {
                                writer.append("\tpublic final ArrayList<" + child.TypeName + "> " + child.PropertyName + ";\r\n");
                            }
                            else
                            {
                                writer.append("\tpublic " + child.TypeName + " " + child.PropertyName + ";\r\n");
                            }
                        }

                        for (ChildElement child : childElements)
                        {
                            if (child.Unbounded)
                            {
                                writer.append("\r\n");

                                // Each list child gets two methods: AddItem creates and appends a
                                // new child, and Add(Item) appends an existing one; the second is
                                // the overload Entity's deserializer invokes by reflection.
                                writer.append("\tpublic " + child.TypeName + " Add" + child.TypeName + "()\r\n");
                                writer.append("\t{\r\n");
                                writer.append("\t\t" + child.TypeName + " newChild = new " + child.TypeName + "();\r\n");
                                writer.append("\t\t" + child.PropertyName + ".add(newChild);\r\n");
                                writer.append("\r\n");
                                writer.append("\t\treturn newChild;\r\n");
                                writer.append("\t}\r\n");

                                writer.append("\r\n");

                                writer.append("\tpublic void Add(" + child.TypeName + " entity)\r\n");
                                writer.append("\t{\r\n");
                                writer.append("\t\t" + child.PropertyName + ".add(entity);\r\n");
                                writer.append("\t}\r\n");
                            }
                        }

                        for (ChildElement child : childElements)
                        {
                            if (!child.Unbounded)
                            {
                                writer.append("\r\n");

                                // Each single child gets a lazy getter that creates the child on
                                // its first call, so the field stays null, and is left out of
                                // saved XML, until it is used.
                                writer.append("\tpublic " + child.TypeName + " Get" + child.TypeName + "()\r\n");
                                writer.append("\t{\r\n");
                                writer.append("\t\tif (" + child.PropertyName + " == null)\r\n");
                                writer.append("\t\t{\r\n");
                                writer.append("\t\t\t" + child.PropertyName + " = new " + child.TypeName + "();\r\n");
                                writer.append("\t\t}\r\n");
                                writer.append("\r\n");
                                writer.append("\t\treturn " + child.PropertyName + ";\r\n");
                                writer.append("\t}\r\n");
                            }
                        }

                        writer.append("}\r\n");

                        // Element Order, for example, is written as Order.java in the output
                        // folder.
                        FileUtils.Save(new File(_outputFolder, elementName + ".java"), writer.toString());
                    }
                        break;
                }
            }
        }
        catch (Exception e)
        {
            throw new RuntimeException("Exception", e);
        }
    }

    private static String GetPluralName(String name)
    {
        // The order of checks matters: Key is tested before the y rule, so ApiKey becomes ApiKeys
        // while Entry becomes Entries; Box, Class and Match take es, and other names just take s.
        if (name.endsWith("Key"))
            return name + "s";

        if (name.endsWith("y"))
            return name.substring(0, name.length() - 1) + "ies";

        if (name.endsWith("x"))
            return name + "es";

        if (name.endsWith("s"))
            return name + "es";

        if (name.endsWith("ch"))
            return name + "es";

        return name + "s";
    }

    /**
     * Holds the decisions for one sequence entry: the Java type from ref, the field name, and
     * whether it maps to a list.
     */
    private static class ChildElement
    {
        public String PropertyName;
        public String TypeName;
        public boolean Unbounded;
    }
}
