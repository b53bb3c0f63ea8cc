/*
 * Opens the About screen from the main menu's About item under Robolectric, then checks its rows
 * and what each one starts. rowWith searches the view tree depth first for a TextView whose text
 * is exactly the one given, and returns the view two levels above it. tap clicks that row and
 * returns the intent it started, as recorded by the activity's shadow.
 */
package lanravel.ihelp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The row holding a text, or null. */
    static View rowWith(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            // The text sits two containers down inside its row, so the grandparent is the row view
            // that takes the click.
            return (View) view.getParent().getParent();
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order, so the first match in the tree wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    static Intent tap(AboutActivity about, String text) {
        // For a text that is not on screen, rowWith returns null and this call throws
        // NullPointerException, which fails the test.
        rowWith(about.getWindow().getDecorView(), text).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void aboutItemOpensTheAboutScreen() {
        MainActivity main = MainActivityTest.start();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen is built from the intent the menu item started, and setup takes it through
        // create, start and resume.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        View screen = about.getWindow().getDecorView();

        assertEquals("About", about.getTitle().toString());
        // The Up arrow must be shown.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertTrue(rowWith(screen, "iHelp") != null);
        assertTrue(rowWith(screen, "2.3") != null);
        assertEquals("https://play.google.com/store/apps/details?id=lanravel.ihelp.paid",
                tap(about, "Google Play").getDataString());
        assertTrue(rowWith(screen, "Lanravel") != null);
        assertEquals("https://example.com/ihelp", tap(about, "Web site").getDataString());
        Intent email = tap(about, "E-mail");
        // The e-mail row starts an intent typed for mail clients, with the address in EXTRA_EMAIL.
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"ihelp@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // Up must finish the About screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
