/*
 * Plain JUnit test of IHelpXmlParser's walk through a menu tree held in XML. The parser keeps a
 * current position. getChildItems moves down into the named item, goBack moves one level up and
 * goHome returns to the top, and each returns the rows of the level it reaches. getCurrentNodeName
 * and getParentNodeName report where the walk stands. The input is built to show which parts of
 * the document are read.
 */
package lanravel.ihelp.parser;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lanravel.ihelp.rows.MenuRow;

import org.junit.Test;

public class IHelpXmlParserTest {

    /**
     * Only the first Database is walked, so the Item before it and the Item in the second Database
     * never appear among the rows.
     */
    static final String XML = "<Root><Item name=\"Outside\">x</Item>\n"
            + "<Database>\n"
            + "<Item name=\"Leaf\">line 1\n\nline 2</Item>\n"
            + "<Item name=\"Menu\">\n<Item name=\"Inner\">text</Item>\n</Item>\n"
            + "</Database>\n"
            + "<Database><Item name=\"Second\">y</Item></Database></Root>";

    static List<String> texts(Vector<MenuRow> rows) {
        List<String> texts = new ArrayList<>();
        for (MenuRow row : rows) {
            texts.add(row.getText());
        }
        return texts;
    }

    @Test
    public void walksTheFirstDatabaseElement() throws Exception {
        IHelpXmlParser parser = new IHelpXmlParser(new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8)));
        Vector<MenuRow> top = parser.getMenuItems();
        assertEquals(asList("Leaf", "Menu"), texts(top));
        // Leaf is marked as having children even though its body is plain text.
        assertTrue(top.get(0).hasChildren());
        // The top level is named mainmenu and has no parent.
        assertEquals("mainmenu", parser.getCurrentNodeName());
        assertNull(parser.getParentNodeName());

        // goBack at the root stays there
        assertEquals(asList("Leaf", "Menu"), texts(parser.goBack()));
        assertEquals("mainmenu", parser.getCurrentNodeName());

        // an element with one child node is a text leaf: one row per non-empty line
        Vector<MenuRow> lines = parser.getChildItems("Leaf");
        // The blank line between the two lines gives no row.
        assertEquals(asList("line 1", "line 2"), texts(lines));
        assertFalse(lines.get(0).hasChildren());
        assertEquals("Leaf", parser.getCurrentNodeName());
        assertEquals("mainmenu", parser.getParentNodeName());

        parser.goBack();
        // Menu holds elements, so its rows are those Items. Inner holds only text, so it gives one
        // row per line.
        assertEquals(asList("Inner"), texts(parser.getChildItems("Menu")));
        assertEquals(asList("text"), texts(parser.getChildItems("Inner")));
        // After going from Menu into Inner, the parent is Menu.
        assertEquals("Menu", parser.getParentNodeName());
        assertEquals(asList("Inner"), texts(parser.goBack()));
        // goHome returns to the top rows from any depth.
        assertEquals(asList("Leaf", "Menu"), texts(parser.goHome()));
    }
}
