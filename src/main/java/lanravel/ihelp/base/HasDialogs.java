/*
 * Dialog operations a screen offers: alerts by resource id or text, with an optional title or
 * click listener, progress dialogs that can or cannot be cancelled, and one call to hide them.
 */
package lanravel.ihelp.base;

import android.content.DialogInterface;
import android.support.annotation.StringRes;

public interface HasDialogs {
	void showAlertDialog(@StringRes int message,DialogInterface.OnClickListener onClickListener);

	void showAlertDialog(@StringRes int message);
	
	void showAlertDialog(CharSequence message);

	void showAlertDialog(@StringRes int title, @StringRes int message);
	
	void showAlertDialog(CharSequence title, CharSequence message);

	void showAlertDialog(CharSequence message, DialogInterface.OnClickListener onClickListener);

	void showProgressDialog(CharSequence message);

	void showProgressDialog(@StringRes int messageResId);

	void showNonCancelableProgressDialog(CharSequence message);

	void showNonCancelableProgressDialog(@StringRes int messageResId);

	void hideDialogs();
}
