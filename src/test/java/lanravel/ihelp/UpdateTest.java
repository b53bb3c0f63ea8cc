/*
 * Robolectric tests of the in-app data update against a local HTTP server. The server listens at
 * the port and path of the R.string.update address. Each test sets MainActivity.UPDATE_VISIBLE so
 * the Update item shows, taps it, confirms the dialog and then waits for the outcome toast; the
 * @After step clears the flag again. A good download must replace the listed rows and still be
 * there after a restart. A broken download must leave the previously saved data in place, also
 * after a restart.
 */
package lanravel.ihelp;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * There is one top-level Item, Pharmacy, so a successful update reduces the list to that
     * single row.
     */
    static final byte[] NEW_DATA = ("<Database>\n<Item name=\"Pharmacy\">[b]Pharmacy\n"
            + "8(017)233-00-00</Item>\n</Database>").getBytes(StandardCharsets.UTF_8);

    @After
    public void hideUpdate() {
        // The flag is static, so it is reset after each test to keep the Update item hidden in the
        // tests that follow.
        MainActivity.UPDATE_VISIBLE = false;
    }

    /** Taps Update, then Yes, and waits until the download has ended (a failure gets 0.5 s). */
    static void update(MainActivity activity, boolean succeeds) throws InterruptedException {
        // Fails early if setting the flag did not bring up the Update item.
        assertTrue(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_update).isVisible());
        shadowOf(activity).clickMenuItem(R.id.menu_update);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivityTest.idle();
        assertTrue(ShadowToast.showedToast("Downloading the update…"));
        // Waits up to 500 rounds of 10 ms, about 5 s, for a download that should succeed. For one
        // that should fail it waits only 50 rounds, since that toast never comes. Each round
        // drains the main looper so the result can post its toast.
        for (int i = 0; i < (succeeds ? 500 : 50) && !ShadowToast.showedToast("Data updated"); i++) {
            Thread.sleep(10);
            MainActivityTest.idle();
        }
        assertEquals(succeeds, ShadowToast.showedToast("Data updated"));
    }

    @Test
    public void updateDownloadsTheDataAndListsIt() throws Exception {
        // Port and path come from the app's update address, so the app's request reaches this
        // server, which is bound to localhost.
        URL address = new URL(RuntimeEnvironment.getApplication().getString(R.string.update));
        // A backlog of 0 leaves the queue length to the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            exchange.sendResponseHeaders(200, NEW_DATA.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(NEW_DATA);
            }
        });
        server.start();
        try {
            MainActivity.UPDATE_VISIBLE = true;
            update(MainActivityTest.start(), true);
            assertEquals(asList("Pharmacy"), MainActivityTest.rows());
        } finally {
            // stop(0) shuts the server at once, even when an assertion has failed.
            server.stop(0);
        }
        // A fresh start must read the saved file, so the downloaded data has to outlast the
        // activity.
        MainActivityTest.start();
        assertEquals(asList("Pharmacy"), MainActivityTest.rows());
    }

    @Test
    public void failedDownloadKeepsTheOldData() throws Exception {
        // Seeds the saved data with NEW_DATA, so the old data is the Pharmacy list and can be told
        // apart from the bundled main menu.
        try (OutputStream file = RuntimeEnvironment.getApplication().openFileOutput("phonenet.xml", 0)) {
            file.write(NEW_DATA);
        }
        URL address = new URL(RuntimeEnvironment.getApplication().getString(R.string.update));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            // Half the data, then the connection breaks.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(NEW_DATA, 0, NEW_DATA.length / 2);
            exchange.getResponseBody().flush();
            throw new IllegalStateException("connection lost");
        });
        server.start();
        try {
            MainActivity.UPDATE_VISIBLE = true;
            // Here no "Data updated" toast may appear.
            update(MainActivityTest.start(), false);
            assertEquals(asList("Pharmacy"), MainActivityTest.rows());
        } finally {
            server.stop(0);
        }
        MainActivityTest.start();
        // A restart still shows the seeded rows, so the broken download must not have overwritten
        // the saved file.
        assertEquals(asList("Pharmacy"), MainActivityTest.rows());
    }
}
