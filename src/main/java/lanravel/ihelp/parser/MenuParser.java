package lanravel.ihelp.parser;

import java.util.Vector;

import lanravel.ihelp.rows.MenuRow;

/**
 * Navigation over a menu tree with one current position; each move returns the rows at the new
 * position.
 */
public interface MenuParser {
    // full menu
    Vector<MenuRow> getMenuItems() throws Exception;

    // find data
    Vector<MenuRow> getChildItems(String name) throws Exception;

    // go to back
    Vector<MenuRow> goBack() throws Exception;

    // get current node
    String getCurrentNodeName();

    // get parent node
    String getParentNodeName();
}
