/*
 * Walks a DOM tree of menu data, parsed once in the constructor, keeping one cursor node that each
 * navigation call moves and reads. goHome puts the cursor on the first Database element,
 * getChildItems descends into a named child element, and goBack moves up one level; each returns
 * the rows to display. Element children become rows carrying their name attribute, while an
 * element whose only child is text is split into one row per line. getMenuItems or goHome must run
 * first, since the other methods read the cursor.
 */
package lanravel.ihelp.parser;

import java.io.InputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import lanravel.ihelp.rows.DataRow;
import lanravel.ihelp.rows.MenuRow;

public class IHelpXmlParser implements MenuParser {

    Document doc;
    InputStream inputStream;
    /**
     * Cursor shared by all navigation methods; null until goHome runs.
     */
    Node currentNode;

    /**
     * Parses the whole stream at once; any parser or IO failure propagates out of the constructor.
     */
    public IHelpXmlParser(InputStream inputStream) throws Exception {
        this.inputStream = inputStream;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        doc = db.parse(new InputSource(this.inputStream));
    }

    @Override
    public Vector<MenuRow> getMenuItems() throws Exception {
        // Normalizing merges adjacent text nodes, so a leaf element's text sits in one first child
        // that getParsedText reads whole.
        doc.getDocumentElement().normalize();
        return goHome();
    }

    /**
     * Moves to the "Database" root element and returns its children,
     * or null if the document has no such element.
     */
    public Vector<MenuRow> goHome() {
        Vector<MenuRow> vector;
        currentNode = doc.getElementsByTagName("Database").item(0);
        if (currentNode != null) {
            vector = getChilds();
        } else {
            vector = null;
        }


        return vector;
    }


    /**
     * This method used to parse the text data from the node.
     *
     * @return vector containing one row per line of the text node.
     */
    private Vector<MenuRow> getParsedText() {
        Vector<MenuRow> vector = new Vector<MenuRow>();

        Element elmnt = (Element) currentNode;

        // Only the first child's value is read; tokens skip empty lines, so "a\n\nb" yields two
        // rows, "a" and "b".
        String arrayString = elmnt.getChildNodes().item(0).getNodeValue();
        StringTokenizer tokenizer = new StringTokenizer(arrayString, "\n");

        while (tokenizer.hasMoreTokens()) {
            vector.add(new DataRow(tokenizer.nextToken(),
                    "",
                    false));
        }

        return vector;
    }

    /**
     * This method used to get all child elements of the current node.
     *
     * @return vector containing the child nodes.
     */
    private Vector<MenuRow> getChilds() {
        Vector<MenuRow> vector = new Vector<MenuRow>();
        NodeList list = currentNode.getChildNodes();
        for (int j = 0; j < list.getLength(); j++) {
            if (list.item(j) instanceof Element) {
                Node node = list.item(j);
                Element fstElmnt = (Element) node;
                String name = fstElmnt.getAttribute("name");
                // hasChildNodes counts text nodes too, including whitespace between tags, so an
                // element holding only text is marked as having children.
                boolean hasChild = fstElmnt.hasChildNodes();
                // Element rows get the fixed attribute "attr", while text rows from getParsedText
                // get an empty one.
                vector.add(new DataRow(name, "attr", hasChild));
            }
        }

        return vector;
    }

    @Override
    public Vector<MenuRow> getChildItems(String name) throws Exception {
        Vector<MenuRow> vector = null;
        NodeList list = currentNode.getChildNodes();
        // A cursor with exactly one child is treated as a text leaf, so no descent is tried and
        // null is returned.
        if (list.getLength() != 1) {
            for (int j = 0; j < list.getLength(); j++) {

                if (list.item(j) instanceof Element) {
                    Node node = list.item(j);
                    Element fstElmnt = (Element) node;
                    // The cursor moves before the match's children are counted, so a match with no
                    // children leaves the cursor moved, and the scan goes on through the original
                    // list.
                    if (fstElmnt.getAttribute("name").equals(name)) {
                        currentNode = node;

                        NodeList nodes = currentNode.getChildNodes();
                        int count = nodes.getLength();

                        // One child after normalizing means a single text node, e.g. an item
                        // holding "line1\nline2" gives two text rows; more children are listed as
                        // elements.
                        if (count == 1) {
                            // leaf data node
                            vector = getParsedText();
                            break;
                        } else if (count > 1) {
                            vector = getChilds();
                            break;
                        }
                    }
                }
            }
        }
        return vector;
    }

    @Override
    public Vector<MenuRow> goBack() {
        Vector<MenuRow> vector = null;

        // At the root the cursor stays, and the root's children are listed again.
        if (currentNode.getNodeName().equals("Database")) {
            vector = getChilds();
        } else {

            if (currentNode.getParentNode() != null) {
                // After moving up, the rows are the parent's children, that is, the siblings of
                // the node just left.
                currentNode = currentNode.getParentNode();
            }
            vector = getChilds();
        }

        return vector;
    }

    @Override
    public String getCurrentNodeName() {
        return getElementName(currentNode);

    }

    @Override
    public String getParentNodeName() {
        String parentName = null;
        // The root reports no parent (null); "NULL" is returned only when a non-root cursor has no
        // parent node.
        if (currentNode.getNodeName().equals("Database")) {
            parentName = null;
        } else {
            if (currentNode.getParentNode() != null) {
                parentName = getElementName(currentNode.getParentNode());
            } else {
                parentName = "NULL";
            }
        }
        return parentName;
    }

    private String getElementName(Node node) {
        String name = null;
        if (node.getNodeName().equals("Database")) {
            // The root element is reported under the fixed name "mainmenu"; every other node must
            // be an Element for the cast below.
            name = "mainmenu";
        } else {
            Element elmnt = (Element) node;
            name = elmnt.getAttribute("name");
        }
        return name;
    }
}
