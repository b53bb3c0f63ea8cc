/*
 * Snack bar operations: show by text or string resource, and hide.
 */
package lanravel.ihelp.base;

import android.support.annotation.StringRes;

public interface HasSnackBar {
	void showSnackBar(CharSequence message);
	
	void showSnackBar(@StringRes int message);

	void hideSnackBar();
}
