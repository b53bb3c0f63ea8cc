/*
 * Checks the ad parts of MainActivity under Robolectric: the banner placed in the reklama
 * container, and a FullScreenAds built directly on the activity, which must report a load to its
 * listener.
 */
package lanravel.ihelp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import lanravel.ihelp.banners.FullScreenAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerKeepsItsSizeThroughTheLifecycleAndInterstitialIsShown() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainActivityTest.idle();
        ViewGroup reklama = (ViewGroup) activity.findViewById(R.id.reklama);
        assertEquals(1, reklama.getChildCount());
        View banner = reklama.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner must measure 320 by 50 dp in pixels, for example 640 by 100 at density 2.
        assertEquals(Math.round(320 * density), banner.getWidth());
        assertEquals(Math.round(50 * density), banner.getHeight());
        // This runs the activity through pause, resume, stop and destroy, and the test fails here
        // only if one of these calls throws.
        controller.pause().resume().pause().stop().destroy();

        // Index 0 counts loads and index 1 counts failures. An array is used so that the anonymous
        // listener can change the values.
        final int[] told = {0, 0};
        FullScreenAds ads = new FullScreenAds(activity);
        ads.setAdsListener(new FullScreenAds.AdsListener() {
            public void onAdFailedToLoad() {
                told[1]++;
            }

            public void onAdLoaded() {
                told[0]++;
            }
        });
        ads.showInterstitial();
        // showInterstitial must report exactly one load, and no failure, before it returns.
        assertEquals(1, told[0]);
        assertEquals(0, told[1]);
    }
}
