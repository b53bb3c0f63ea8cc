/*
 * One displayable menu entry: its text, an attribute tag and whether it has children.
 */
package lanravel.ihelp.rows;

public interface MenuRow {
    String getText();

    boolean hasChildren();

    String getAttribute();
}
