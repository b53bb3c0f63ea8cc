/*
 * Robolectric tests of the main list screen, driven through the static MainActivity.listView and
 * the activity's options menu. start() builds and resumes the activity, then drains the main
 * looper. Every helper that reads rows drains it again, so tasks posted there have run first. Rows
 * are found by the text in their MenuTextView, so only children the ListView has laid out count.
 * Filter checks poll because filtering ends off the main thread. The last test swaps in a subclass
 * whose Resources answer a different banner_image string.
 */
package lanravel.ihelp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import lanravel.ihelp.adapter.EfficientAdapter;
import lanravel.ihelp.adapter.Find;
import lanravel.ihelp.banners.FullScreenAds;
import lanravel.ihelp.base.BaseAdsActivity;
import lanravel.ihelp.rows.DataRow;
import lanravel.ihelp.rows.MenuRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the top-level row texts, in the order they are listed.
     */
    static final List<String> MAIN_MENU = asList("Emergency", "City services", "Help");

    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs every task waiting on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the list rows on screen. */
    static List<String> rows() {
        idle();
        List<String> texts = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view are never included.
        ListView list = MainActivity.listView;
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.MenuTextView)).getText().toString());
        }
        return texts;
    }

    /** Waits for a filter, which runs on its own thread, to list the expected rows. */
    static void awaitRows(List<String> expected) throws InterruptedException {
        // Polls at most 300 times with a 10 ms sleep, about 3 s in all. Each rows() call also
        // drains the main looper, so published filter results can reach the list. The final
        // assertEquals turns a timeout into a failure that shows the rows actually listed.
        for (int i = 0; i < 300 && !rows().equals(expected); i++) {
            Thread.sleep(10);
        }
        assertEquals(expected, rows());
    }

    static View row(String text) {
        ListView list = MainActivity.listView;
        // indexOf gives -1 for a text that is not on screen, and getChildAt(-1) gives null.
        // Callers such as tap then fail with a NullPointerException.
        return list.getChildAt(rows().indexOf(text));
    }

    static void tap(String text) {
        row(text).performClick();
        idle();
    }

    static boolean upShown(MainActivity activity) {
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    /**
     * nested is true below the top level. There the Up arrow, Home and Search show and About
     * hides; at the top it is the other way round.
     */
    static void assertMenu(MainActivity activity, boolean nested) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals(nested, upShown(activity));
        assertEquals(nested, menu.findItem(R.id.menu_home).isVisible());
        assertEquals(nested, menu.findItem(R.id.menu_search).isVisible());
        assertEquals(!nested, menu.findItem(R.id.menu_about).isVisible());
        // Update is expected to be hidden at every level in these tests. UpdateTest sets
        // MainActivity.UPDATE_VISIBLE to show it.
        assertFalse(menu.findItem(R.id.menu_update).isVisible());
    }

    @Test
    public void startsOnTheMainMenuWithABanner() {
        MainActivity activity = start();
        assertEquals("Main menu", activity.getTitle().toString());
        assertEquals(MAIN_MENU, rows());
        assertMenu(activity, false);
        // The first child of the banner container must be the AdView.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.reklama)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aBadDownloadedFileGivesWayToTheBundledData() throws Exception {
        // Writes a cut-off XML file, in private mode 0, under the file name the app saves
        // downloaded data in. The rows must still be the bundled main menu.
        try (OutputStream file = RuntimeEnvironment.getApplication().openFileOutput("phonenet.xml", 0)) {
            file.write("<Database>\n<Item name=\"Phar".getBytes("UTF-8"));
        }
        start();
        assertEquals(MAIN_MENU, rows());
    }

    @Test
    public void tappingAnEntryOpensItsChildren() {
        MainActivity activity = start();
        tap("Emergency");
        assertEquals("Emergency", activity.getTitle().toString());
        // Tapping a row that has children lists those children and titles the screen with the
        // row's text.
        assertEquals(asList("Fire service", "Police", "Ambulance"), rows());
        assertMenu(activity, true);
    }

    @Test
    public void tappingATextEntryListsItsLines() {
        start();
        tap("Emergency");
        tap("Police");
        // A text entry lists its heading first, then one row per line.
        assertEquals(asList("Police", "102", "Duty desk 8(017)222-11-02"), rows());
        TextView heading = (TextView) row("Police").findViewById(R.id.MenuTextView);
        // Offsets 0 to 6 cover the six letters of the heading, and its first StyleSpan must be
        // bold.
        assertEquals(Typeface.BOLD, ((Spanned) heading.getText()).getSpans(0, 6, StyleSpan.class)[0].getStyle());
        int gray = RuntimeEnvironment.getApplication().getResources().getColor(R.color.gray);
        // The heading row's background is a ColorDrawable of R.color.gray.
        assertEquals(gray, ((ColorDrawable) row("Police").getBackground()).getColor());
        TextView phone = (TextView) row("Duty desk 8(017)222-11-02").findViewById(R.id.MenuTextView);
        URLSpan[] links = ((Spanned) phone.getText()).getSpans(0, phone.length(), URLSpan.class);
        // Only the digits of the phone text reach the tel: link. The words, brackets and dashes
        // are dropped, leaving 11 digits.
        assertEquals("tel:80172221102", links[0].getURL());
    }

    @Test
    public void longPressOpensTheRowTextToCopy() {
        start();
        row("City services").performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The long-press dialog's view is an EditText holding the row's text, and its neutral
        // button reads Close.
        assertEquals("City services", ((EditText) shadowOf(dialog).getView()).getText().toString());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    }

    @Test
    public void upGoesBackOneLevelAndStaysAtTheTop() {
        MainActivity activity = start();
        tap("City services");
        tap("Transport");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("City services", activity.getTitle().toString());
        assertEquals(asList("Transport", "Gas service"), rows());
        // The second Up returns to the top level. The third is pressed there and leaves the main
        // menu in place.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals("Main menu", activity.getTitle().toString());
        assertEquals(MAIN_MENU, rows());
        assertMenu(activity, false);
    }

    @Test
    public void homeListsTheMainMenuAndShowsTheFullScreenAd() throws Exception {
        MainActivity activity = start();
        // mFullScreenAds is private in BaseAdsActivity, so reflection reads the activity's own
        // instance to attach a counting listener.
        Field field = BaseAdsActivity.class.getDeclaredField("mFullScreenAds");
        field.setAccessible(true);
        final int[] loaded = {0};
        ((FullScreenAds) field.get(activity)).setAdsListener(new FullScreenAds.AdsListener() {
            public void onAdFailedToLoad() {
            }

            public void onAdLoaded() {
                loaded[0]++;
            }
        });
        tap("Emergency");
        tap("Police");
        // Opening levels must not show the interstitial.
        assertEquals(0, loaded[0]);
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        assertEquals("Main menu", activity.getTitle().toString());
        assertEquals(MAIN_MENU, rows());
        // Home must report exactly one ad load.
        assertEquals(1, loaded[0]);
    }

    @Test
    public void filterListsMatchingRowsOfTheCurrentLevel() throws Exception {
        MainActivity activity = start();
        EditText filter = (EditText) activity.findViewById(R.id.filterEditText);
        // "c" keeps only City services, though Emergency also contains a c, because a match must
        // start the text or one of its words.
        filter.setText("c");
        awaitRows(asList("City services"));
        filter.setText("");
        awaitRows(MAIN_MENU);
        tap("City services");
        // "gx" matches nothing at this level, which gives an empty list. "g" then finds Gas
        // service through the word start "Gas".
        filter.setText("gx");
        awaitRows(asList());
        filter.setText("g");
        awaitRows(asList("Gas service"));
        filter.setText("");
        // Clearing the filter restores the rows of the current level, not the main menu.
        awaitRows(asList("Transport", "Gas service"));

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Each click on Search toggles the soft keyboard: the first shows it and the second hides
        // it.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void filterMatchesTheTextOrAWordStartIgnoringCase() throws Exception {
        Vector<MenuRow> values = new Vector<MenuRow>();
        for (String text : asList("Fire service", "Police", "Gas Service")) {
            values.add(new DataRow(text, "attr", true));
        }
        EfficientAdapter adapter = new EfficientAdapter(RuntimeEnvironment.getApplication(), values);
        // "PO" matches Police ignoring case. "ser" matches the start of the second word in two
        // rows but nothing in Police. An empty prefix keeps every row in its order.
        assertEquals(asList("Police"), filter(adapter, "PO"));
        assertEquals(asList("Fire service", "Gas Service"), filter(adapter, "ser"));
        assertEquals(asList("Fire service", "Police", "Gas Service"), filter(adapter, ""));
    }

    static List<String> filter(EfficientAdapter adapter, String prefix) throws InterruptedException {
        final boolean[] done = {false};
        // Filtering runs on a worker thread and its result comes back through the main looper. The
        // loop therefore sleeps and drains the looper until the listener sets done, for at most
        // about 3 s; on a timeout it reads whatever values the adapter then holds.
        adapter.getFilter().filter(prefix, count -> done[0] = true);
        for (int i = 0; i < 300 && !done[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        List<String> texts = new ArrayList<>();
        // getValues reads the rows the filter has just published.
        for (MenuRow row : adapter.getValues()) {
            texts.add(row.getText());
        }
        return texts;
    }

    @Test
    public void findDialogSetsTheListFilter() throws Exception {
        MainActivity activity = start();
        Find find = new Find(activity);
        find.show();
        find.text.setText("ci");
        // PopClose must apply the typed text as the ListView's text filter and dismiss the dialog.
        // The rows then narrow later, hence awaitRows.
        find.findViewById(R.id.PopClose).performClick();
        assertEquals("ci", MainActivity.listView.getTextFilter().toString());
        assertFalse(find.isShowing());
        awaitRows(asList("City services"));
    }

    /** MainActivity as a build that sets banner_image ships it. */
    public static class BannerActivity extends MainActivity {
        /**
         * A resource Uri to the launcher icon, so the image view can load it and the started
         * intent can be compared with it.
         */
        static final String BANNER = "android.resource://lanravel.ihelp/mipmap/ic_launcher";
        Resources resources;

        @Override
        public Resources getResources() {
            // Builds one wrapped Resources on first use and returns that same instance on every
            // later call.
            if (resources == null) {
                Resources base = super.getResources();
                // Shares the base object's assets, display metrics and configuration. Only
                // getString(int) is overridden, so banner_image read any other way still gives the
                // packaged value.
                resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.banner_image ? BANNER : super.getString(id);
                    }
                };
            }
            return resources;
        }
    }

    @Test
    public void customBannerShowsItsImageAndOpensIt() {
        BannerActivity activity = Robolectric.buildActivity(BannerActivity.class).setup().get();
        ImageView banner = (ImageView) activity.findViewById(R.id.ImageView03);
        assertTrue(banner.getDrawable() != null);
        // Tapping the banner must start an intent whose data is the banner Uri.
        banner.performClick();
        assertEquals(Uri.parse(BannerActivity.BANNER), shadowOf(activity).getNextStartedActivity().getData());
    }
}
