/*
 * Loads XML into a DOM Document from a string or a file, reads and writes elements and attributes
 * on it, and writes an element tree back out as text. Serialization is done by hand: XmlToString
 * recurses through the elements and escapes attribute values and text with EncodeXmlAttribute.
 * SaveToFile hands that string to FileUtils.Save, which writes UTF-8. The getters turn missing or
 * empty attributes into exceptions or defaults.
 */
package com.sollavio.theFramework;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class XmlUtils {
    private XmlUtils() {
    }

    public static Document LoadXml(String xml) {
        try {
            // The string is encoded to UTF-8 bytes before parsing. Unlike LoadFromFile, this
            // builder is not namespace-aware.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        } catch(Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    public static Document LoadFromFile(String filePath) {
        return LoadFromFile(new File(filePath));
    }
    public static Document LoadFromFile(File filePath) {
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Namespace awareness lets the getElementsByTagNameNS lookup in GetChildElement match
            // elements by namespace URI.
            dbf.setNamespaceAware(true);
            DocumentBuilder db = dbf.newDocumentBuilder();

            try (FileInputStream fis = new FileInputStream(filePath)) {
                return db.parse(fis);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Exception", ex);
        }
    }

    public static void SaveToFile(Element element, String filePath) {
        SaveToFile(element, new File(filePath));
    }
    public static void SaveToFile(Element element, File filePath) {
        // The file is replaced, not merged, since FileUtils.Save deletes it first.
        FileUtils.Save(filePath, XmlToString(element));
    }

    public static String XmlToString(Element element) {
        // No XML declaration is written, only the element and its contents.
        StringWriter stringBuilder = new StringWriter();
        RecursiveSerializeElement(element, stringBuilder);

        return stringBuilder.toString();
    }

    private static void RecursiveSerializeElement(Element element, StringWriter stringBuilder) {
        stringBuilder.append('<');
        // getNodeName keeps any prefix, so a prefixed element is written as "a:item".
        stringBuilder.append(element.getNodeName());

        NamedNodeMap attributes = element.getAttributes();
        for(int i =0 ; i < attributes.getLength(); ++i) {
            Node node = attributes.item(i);
            stringBuilder.append(' ');
            stringBuilder.append(node.getNodeName());
            stringBuilder.append("=\"");
            // Each attribute value is escaped, so a quote inside it cannot end the attribute
            // early.
            stringBuilder.append(EncodeXmlAttribute(node.getNodeValue()));
            stringBuilder.append('\"');
        }

        NodeList nodeList = element.getChildNodes();
        // An element with no child nodes is written self-closed, as in <item id="1"/>. An element
        // holding only whitespace text has a child node, so it gets a full closing tag.
        if(nodeList.getLength() == 0) {
            stringBuilder.append("/>");
        } else {
            stringBuilder.append('>');

            for (int i = 0; i < nodeList.getLength(); ++i) {
                // Text, whitespace included, is written escaped; comments and other nodes are left out.
                Node child = nodeList.item(i);
                if (child instanceof Element) {
                    RecursiveSerializeElement((Element) child, stringBuilder);
                } else if (child instanceof Text) {
                    stringBuilder.append(EncodeXmlAttribute(child.getNodeValue()));
                }
            }

            stringBuilder.append("</");
            stringBuilder.append(element.getNodeName());
            stringBuilder.append('>');
        }
    }

    public static String EncodeXmlAttribute(String value) {
        // Null and empty input come back unchanged.
        if(value == null || value.length() == 0)
            return value;

        StringBuffer buffer = new StringBuffer();
        for(int i = 0; i < value.length(); ++i) {
            char c = value.charAt(i);
            if(c == '<') {
                buffer.append("&lt;");
            } else if(c == '\"') {
                buffer.append("&quot;");
            } else if(c == '>') {
                buffer.append("&gt;");
            } else if(c == '\'') {
                buffer.append("&apos;");
            } else if(c == '&') {
                // Existing entities are escaped again, e.g. "&lt;" becomes "&amp;lt;".
                buffer.append("&amp;");
            } else {
                buffer.append(c);
            }
        }

        return buffer.toString();
    }

    public static Element CreateAndAppendElement(Element parent, String elementName) {
        // The parent's owning document creates the element, so it can be appended under that
        // parent, where it goes after any existing children.
        Element newChild = parent.getOwnerDocument().createElement(elementName);
        parent.appendChild(newChild);

        return newChild;
    }

    public static Element GetChildElement(Element parent, String namespaceUri, String elementName, boolean required) {
        // getElementsByTagNameNS searches all descendants in document order, so this returns the
        // first matching element at any depth, not only a direct child.
        NodeList nodeList = parent.getElementsByTagNameNS(namespaceUri, elementName);

        if(nodeList.getLength() > 0)
            return (Element)nodeList.item(0);
        else if(required)
            throw new RuntimeException("Required element '" + elementName + "' not found");
        else
            return null;
    }

    public static void SetAttribute(Element element, String attributeName, String value) {
        element.setAttribute(attributeName, value);
    }

    public static String GetAttribute(Element element, String attributeName, boolean required) {
        // DOM getAttribute returns an empty string for a missing attribute, so the required check
        // treats missing and empty alike.
        String value = element.getAttribute(attributeName);
        if(required && (value == null || value.equals("")))
            throw new RuntimeException("Element " + element.getTagName() + " does not contain an attribute named " + attributeName);

        return value;
    }

    public static String GetAttribute(Element element, String attributeName, String defaultValue) {
        String value = element.getAttribute(attributeName);
        return (value == null || value.equals("")) ? defaultValue : value;
    }


    public static int GetAttributeAsInt(Element element, String attributeName, int defaultValue) {
        String value = GetAttribute(element, attributeName, false);
        // Only a missing or empty attribute falls back to defaultValue; non-numeric text makes
        // parseInt throw NumberFormatException.
        return (value == null || value.equals("")) ? defaultValue : Integer.parseInt(value);
    }

    public static float GetAttributeAsFloat(Element element, String attributeName, float defaultValue) {
        String value = GetAttribute(element, attributeName, false);
        // As with the int version, non-numeric text makes parseFloat throw rather than return
        // defaultValue.
        return (value == null || value.equals("")) ? defaultValue : Float.parseFloat(value);
    }
}
