/*
 * Has no assertions, so it passes whenever the launch does not throw, and the printed lines are
 * its whole result.
 */
package lanravel.ihelp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: launches MainActivity under Robolectric the way Android launches it from the
 * manifest, and prints what the screen shows, its title and the text of each list row.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains tasks posted to the main looper so the list rows exist before they are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getTitle());
        ListView list = MainActivity.listView;
        // Only rows the ListView has laid out are its children, and each is printed indented by
        // two spaces.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.MenuTextView)).getText());
        }
    }
}
