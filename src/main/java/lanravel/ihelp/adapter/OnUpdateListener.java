package lanravel.ihelp.adapter;

/**
 * Callback from the adapter after a parent row is clicked.
 */
public interface OnUpdateListener {
	
	/**
	 * Called after the list has switched to a submenu.
	 */
	void viewButtons();
}
