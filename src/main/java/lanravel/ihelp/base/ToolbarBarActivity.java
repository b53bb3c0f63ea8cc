/*
 * Lets subclasses show or hide the Up arrow on the support action bar. Both public methods go
 * through one private setter, which always changes the home-as-up flag and the show-home flag
 * together.
 */
package lanravel.ihelp.base;

import android.support.v7.app.ActionBar;

/**
 * An ads screen that shows or hides the Up arrow on its action bar.
 */
public abstract class ToolbarBarActivity extends BaseAdsActivity {

	public void showBackButtonOnToolbar() {
		setBackButtonOnToolbar(true);
	}

	public void hideBackButtonOnToolbar() {
		setBackButtonOnToolbar(false);
	}

	private void setBackButtonOnToolbar(boolean shown) {
		// The action bar can be null depending on the theme, so the arrow is only changed when one
		// exists.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(shown);
			actionBar.setDisplayShowHomeEnabled(shown);
		}
	}
}
