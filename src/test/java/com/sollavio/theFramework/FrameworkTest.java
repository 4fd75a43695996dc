/*
 * Exercises the shared framework helpers while leaving out the app's own Application. It covers
 * entity XML round trips through Model, generation of one Java class per element from an XSD, and
 * XML, file, conversion, list and byte-buffer helpers. It also covers reading JPEG sizes and Async
 * tasks. Files go into a JUnit TemporaryFolder, and the main looper is idled so that the
 * completion callbacks Async posts can run.
 */
package com.sollavio.theFramework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sollavio.dailyChecklist.entities.CheckedItem;
import com.sollavio.dailyChecklist.entities.Item;
import com.sollavio.dailyChecklist.entities.Model;
import com.sollavio.theFramework.entities.Entity;
import com.sollavio.theFramework.entities.EntityGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs on Robolectric for Async's looper; the app's own Application is left out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkTest {
    /**
     * Entity.Load and DeserializeFromXml resolve element names to classes in this package.
     */
    private static final String ENTITIES = "com.sollavio.dailyChecklist.entities";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Passes only if the call throws a RuntimeException whose message equals the given text; the
     * AssertionError raised by fail is not a RuntimeException, so it escapes the catch and fails
     * the test.
     */
    private static void assertThrows(Runnable call, String message) {
        try {
            call.run();
            fail("No exception");
        } catch (RuntimeException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void entitiesRoundTripThroughXml() {
        Model model = new Model();
        Item item = model.AddItem();
        item.id = "1";
        // Quotes, angle brackets, an ampersand and a non-ASCII mark must be escaped on write and
        // restored exactly on read.
        item.text = "<Fish & \"Chips\"> ✓";
        CheckedItem checked = model.GetHistory().AddCheckedItem();
        checked.itemId = "1";

        String xml = model.SerializeToXml();
        assertTrue(xml.contains("text=\"&lt;Fish &amp; &quot;Chips&quot;&gt; ✓\""));
        // dateTime was never set, so no attribute is written for it.
        assertFalse(xml.contains("dateTime"));

        File file = new File(folder.getRoot(), "model.xml");
        model.Save(file);
        Model loaded = (Model) Entity.Load(file, ENTITIES);
        assertEquals("<Fish & \"Chips\"> ✓", loaded.Items.get(0).text);
        assertEquals("1", loaded.History.CheckedItems.get(0).itemId);
        // The reloaded model and a Copy both serialize to exactly the same text as the original.
        assertEquals(xml, loaded.SerializeToXml());
        assertEquals(xml, model.Copy().SerializeToXml());
        assertTrue(Entity.IsEntity(Model.class));
        assertFalse(Entity.IsEntity(String.class));

        try {
            // An element with no matching class makes deserialization throw, with a
            // RuntimeException as the cause.
            Entity.DeserializeFromXml("<Model><Unknown/></Model>", ENTITIES);
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof RuntimeException);
        }
    }

    private File generate() throws IOException {
        String xs = "http://www.w3.org/2001/XMLSchema";
        File xsd = new File(folder.getRoot(), "shop.xsd");
        // Order has a repeated Line, a single Customer and an id attribute; the Catalog names test
        // plural forms, and Pallet's bounded maxOccurs of 5 is not unbounded.
        FileUtils.Save(xsd, "<xs:schema xmlns:xs=\"" + xs + "\">"
                + "<xs:element name=\"Order\"><xs:complexType><xs:sequence>"
                + "<xs:element ref=\"Line\" maxOccurs=\"unbounded\"/><xs:element ref=\"Customer\"/>"
                + "</xs:sequence><xs:attribute name=\"id\" type=\"xs:string\"/></xs:complexType></xs:element>"
                + "<xs:element name=\"Line\"><xs:complexType><xs:attribute name=\"sku\"/></xs:complexType></xs:element>"
                + "<xs:element name=\"Customer\"><xs:complexType/></xs:element>"
                + "<xs:element name=\"Catalog\"><xs:complexType><xs:sequence>"
                + "<xs:element ref=\"ApiKey\" maxOccurs=\"unbounded\"/><xs:element ref=\"Category\" maxOccurs=\"unbounded\"/>"
                + "<xs:element ref=\"Box\" maxOccurs=\"unbounded\"/><xs:element ref=\"Class\" maxOccurs=\"unbounded\"/>"
                + "<xs:element ref=\"Batch\" maxOccurs=\"unbounded\"/><xs:element ref=\"Pallet\" maxOccurs=\"5\"/>"
                + "</xs:sequence></xs:complexType></xs:element></xs:schema>");
        File out = new File(folder.getRoot(), "out");
        new EntityGenerator(xsd.getPath(), out.getPath(), "com.example.shop").Generate();
        return out;
    }

    @Test
    public void generatorWritesOneClassPerElementInTheOutputFolder() throws IOException {
        File out = generate();
        List<String> names = Arrays.asList(out.list());
        names.sort(null);
        assertEquals(Arrays.asList("Catalog.java", "Customer.java", "Line.java", "Order.java"), names);
        // The temporary root holds only the schema and the out folder, so the generator wrote
        // nothing outside the output folder.
        assertEquals(2, folder.getRoot().list().length);

        String order = FileUtils.LoadTextFile(new File(out, "Order.java"));
        // Generated files start with a header line and use CRLF line endings throughout.
        assertTrue(order.startsWith("//Generated code - Do not manually edit\r\n"));
        // A repeated element becomes a final ArrayList field created in the constructor, with AddX
        // and Add(X) methods; a single element becomes a plain field with a GetX method, and a
        // class with no lists imports no ArrayList.
        for (String line : new String[] {"package com.example.shop;", "import java.util.ArrayList;",
                "public class Order extends Entity", "\t\tLines = new ArrayList<Line>();", "\tpublic String id;",
                "\tpublic final ArrayList<Line> Lines;", "\tpublic Customer Customer;", "\tpublic Line AddLine()",
                "\tpublic void Add(Line entity)", "\tpublic Customer GetCustomer()"}) {
            assertTrue(line, order.contains(line + "\r\n"));
        }
        assertFalse(FileUtils.LoadTextFile(new File(out, "Customer.java")).contains("ArrayList"));
    }

    @Test
    public void generatorNamesListsInThePlural() throws IOException {
        String catalog = FileUtils.LoadTextFile(new File(generate(), "Catalog.java"));
        // Plural rules seen here: ApiKey becomes ApiKeys, Category becomes Categories, and Box,
        // Class and Batch take es.
        for (String field : new String[] {"ApiKey> ApiKeys", "Category> Categories", "Box> Boxes",
                "Class> Classes", "Batch> Batches"}) {
            assertTrue(field, catalog.contains("public final ArrayList<" + field + ";"));
        }
        // A bounded maxOccurs such as 5 still gives a single field, not a list.
        assertTrue(catalog.contains("public Pallet Pallet;"));
    }

    @Test
    public void xmlHelpersReadAndWriteElements() throws IOException {
        Document document = XmlUtils.LoadXml("<a n=\"7\" f=\"1.5\" s=\"\"/>");
        Element a = document.getDocumentElement();
        XmlUtils.SetAttribute(XmlUtils.CreateAndAppendElement(a, "b"), "v", "<'&'>");
        // Attributes come out ordered by name rather than in source order, and the apostrophe is
        // escaped as well.
        assertEquals("<a f=\"1.5\" n=\"7\" s=\"\"><b v=\"&lt;&apos;&amp;&apos;&gt;\"/></a>", XmlUtils.XmlToString(a));
        String text = "<p>\n <q/>x &amp; y</p>";
        // Whitespace text and entities survive a load and write unchanged.
        assertEquals(text, XmlUtils.XmlToString(XmlUtils.LoadXml(text).getDocumentElement()));
        assertEquals(7, XmlUtils.GetAttributeAsInt(a, "n", 0));
        assertEquals(3, XmlUtils.GetAttributeAsInt(a, "missing", 3));
        assertEquals(1.5f, XmlUtils.GetAttributeAsFloat(a, "f", 0f), 0f);
        // An empty attribute counts as missing: the default is returned, and a required lookup
        // throws.
        assertEquals("dflt", XmlUtils.GetAttribute(a, "s", "dflt"));
        assertEquals("7", XmlUtils.GetAttribute(a, "n", true));
        assertThrows(() -> XmlUtils.GetAttribute(a, "s", true), "Element a does not contain an attribute named s");

        File file = new File(folder.getRoot(), "ns.xml");
        XmlUtils.SaveToFile(a, file);
        Element loaded = XmlUtils.LoadFromFile(file).getDocumentElement();
        // Passing null as the namespace matches the child by local name; a missing optional child
        // gives null.
        assertEquals("<'&'>", XmlUtils.GetChildElement(loaded, null, "b", true).getAttribute("v"));
        assertNull(XmlUtils.GetChildElement(loaded, null, "c", false));
        assertThrows(() -> XmlUtils.GetChildElement(loaded, null, "c", true), "Required element 'c' not found");
    }

    @Test
    public void filesSaveAndLoadTextAndBytesInNewFolders() {
        File text = new File(folder.getRoot(), "x/y/text.txt");
        // Missing parent folders are created, a second save overwrites the file, and the text is
        // read back as UTF-8.
        FileUtils.Save(text.getPath(), "Grüße ✓");
        FileUtils.Save(text, "Grüße ✓ again");
        assertEquals("Grüße ✓ again", FileUtils.LoadTextFile(text.getPath()));
        assertEquals("Grüße", FileUtils.LoadTextFile(new ByteArrayInputStream("Grüße".getBytes(java.nio.charset.StandardCharsets.UTF_8))));

        // The last byte is non-zero, so a read that stopped short would not equal the array.
        byte[] bytes = new byte[20000];
        bytes[19999] = 9;
        File binary = new File(folder.getRoot(), "z/data.bin");
        FileUtils.Save(binary.getPath(), bytes);
        assertArrayEquals(bytes, FileUtils.LoadFile(binary.getPath()));
    }

    @Test
    public void convertGivesDefaultsAndErrors() {
        assertEquals("1234", Convert.ToString(1234));
        // Doubles are rounded to three decimals, currency gets a dollar sign and digit grouping,
        // and an empty string stays empty.
        assertEquals("1.235", Convert.ToString(1.23456));
        assertEquals("2.5", Convert.ToString(2.5f));
        assertEquals("$1,234.50", Convert.ToCurrency("1234.5"));
        assertEquals("", Convert.ToCurrency(""));
        LocalDateTime time = LocalDateTime.of(2026, 12, 17, 8, 30, 15);
        assertEquals(time, Convert.ToDateTime(Convert.ToString(time)));

        assertEquals(42, Convert.ToInt("42"));
        assertThrows(() -> Convert.ToInt("4x"), "Value is not an integer");
        // Null and malformed text both throw the same message unless a default is given; ToInt
        // also accepts a radix, so ff in base 16 gives 255.
        assertThrows(() -> Convert.ToInt(null), "Value is not an integer");
        assertEquals(-1, Convert.ToInt(null, -1));
        assertEquals(255, Convert.ToInt("ff", 16, 0));
        assertEquals(7L, Convert.ToLong("x", 7L));
        assertEquals(0.5f, Convert.ToFloat("x", 0.5f), 0f);
        assertEquals(2.25, Convert.ToDouble("2.25"), 0);
        try {
            Convert.ToDouble("x");
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof NumberFormatException);
        }
        try {
            Convert.ToFloat(null, 1f);
            fail();
        } catch (NullPointerException expected) {
        }
        // Each character becomes one byte, so é becomes a single byte.
        assertArrayEquals(new byte[] {65, (byte) 0xE9}, Convert.ToByteArray("Aé"));
    }

    @Test
    public void listsMoveByReferenceAndMapByKey() {
        // Equal but separate strings show that moves find the element by reference: first is
        // already at index 0, so moving it up returns false, while second moves.
        String first = new String("a");
        String second = new String("a");
        List<String> list = new ArrayList<>(Arrays.asList(first, second, "b"));
        assertFalse(ListUtils.MoveUp(list, first));
        assertTrue(ListUtils.MoveUp(list, second));
        assertSame(second, list.get(0));
        assertFalse(ListUtils.MoveDown(list, "b"));
        assertTrue(ListUtils.MoveDown(list, second));
        assertSame(second, list.get(1));
        assertFalse(ListUtils.MoveUp(list, "c"));

        // GetItemValues maps each element in order, and GetItemByKey builds a map from the given
        // key function.
        assertEquals(Arrays.asList(1, 1, 1), ListUtils.GetItemValues(list, String::length));
        assertEquals("b", ListUtils.GetItemByKey(Arrays.asList("a", "b"), s -> s + s).get("bb"));
        // Two elements with the same key make GetItemByKey throw and name the key.
        assertThrows(() -> ListUtils.GetItemByKey(list, s -> s), "Duplicate key 'a'");
    }

    @Test
    public void byteBuilderGrowsPastItsChunk() {
        ByteBuilder builder = new ByteBuilder();
        // 40000 bytes exceed one chunk; adding 1 char, 2 string chars and 2 bytes from tail gives
        // 40005, and the final 2 lands at index 40004.
        byte[] block = new byte[40000];
        block[39999] = 7;
        builder.Append(block);
        builder.Append('A');
        builder.Append("BC");
        ByteBuilder tail = new ByteBuilder();
        tail.Append((byte) 1, (byte) 2);
        builder.Append(tail);
        assertEquals(40005, builder.Length());
        byte[] bytes = builder.ToByteArray();
        assertEquals(7, bytes[39999]);
        assertEquals(2, bytes[40004]);

        // Removing 5 returns the length to 40000, so the next byte lands at index 40000. Removing
        // more bytes than are held throws, and so does a char above 255.
        builder.RemoveFromEnd(5);
        builder.Append((byte) 9);
        assertEquals(9, builder.ToByteArray()[40000]);
        assertThrows(() -> builder.RemoveFromEnd(40002), "Out of range");
        assertThrows(() -> builder.Append((char) 300), "Unsupported char value");
    }

    @Test
    public void jpegDimensionIsHeightThenWidth() throws IOException {
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 4, 0, 0,
                (byte) 0xFF, (byte) 0xC0, 0, 17, 8, 1, 44, 2, 88};
        // Item1 holds the height and Item2 the width, for both the C0 and the C2 frame markers.
        Pair<Integer, Integer> size = JpegUtils.GetDimension(jpeg);
        assertEquals(300, (int) size.Item1);
        assertEquals(600, (int) size.Item2);
        File file = new File(folder.getRoot(), "a.jpg");
        FileUtils.Save(file, jpeg);
        assertEquals(600, (int) JpegUtils.GetDimension(file).Item2);
        byte[] progressive = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xC2, 0, 17, 8, 1, 44, 2, 88};
        assertEquals(300, (int) JpegUtils.GetDimension(progressive).Item1);

        // Data without a JPEG start, or one that ends before any frame marker, throws; the message
        // includes the wrapped exception's class name.
        assertThrows(() -> JpegUtils.GetDimension("GIF89a".getBytes()), "java.lang.RuntimeException: Unsupported");
        assertThrows(() -> JpegUtils.GetDimension(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}),
                "java.lang.RuntimeException: Unsupported");
    }

    @Test
    public void tasksHandOnResultsAndErrors() {
        // GetResult waits up to the given milliseconds. Unchecked exceptions come back with their
        // own message, a checked one becomes a RuntimeException with the message Exception, and a
        // null result is rejected.
        assertEquals("done", Async.Task.Run(() -> "done").GetResult(5000));
        assertThrows(() -> Async.Task.Run(() -> { throw new IllegalStateException("bad"); }).GetResult(5000), "bad");
        assertThrows(() -> Async.Task.Run(() -> { throw new IOException("io"); }).GetResult(5000), "Exception");
        assertThrows(() -> Async.Task.Run(() -> null).GetResult(5000), "Null return unsupported");

        final List<String> completed = new ArrayList<>();
        // The completion callback is posted to the main looper, so it only runs once that looper
        // is idled, and it sees the finished result.
        Async.Task<Integer> task = Async.Task.Run(() -> 42, t -> completed.add(t.GetResult(0) + " on main " + (Looper.myLooper() == Looper.getMainLooper())));
        assertEquals(42, (int) task.GetResult(5000));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("42 on main true"), completed);
    }
}
