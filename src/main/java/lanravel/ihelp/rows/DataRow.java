/*
 * Plain holder for a menu row: display text, an attribute tag, and whether the row leads to
 * further entries.
 */
package lanravel.ihelp.rows;

public class DataRow implements MenuRow {

    boolean hasChildren;
    String text;
    String attribute;

    public DataRow(String text,
                   String attribute,
                   boolean hasChildren
    ) {
        this.text = text;
        // Stored as given, with no null checks, so getters return exactly what the constructor
        // received.
        this.attribute = attribute;
        this.hasChildren = hasChildren;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean hasChildren() {
        return hasChildren;
    }

    @Override
    public String getAttribute() {
        return attribute;
    }
}
