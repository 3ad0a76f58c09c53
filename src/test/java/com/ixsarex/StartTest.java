/*
 * Checks what launch sets up: the application class, the screen-on and music-volume settings, the
 * hashed device id and both ad loads. It then checks that the activity lifecycle reaches the
 * banner, and that ad calls made after destroy do nothing.
 */
package com.ixsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launchHashesTheDeviceIdAndRequestsBothAds() throws Exception
    {
        WoUActivity activity = Launch.start();
        assertTrue(activity.getApplication() instanceof WoUApp);
        // Keep-screen-on is one window flag among others, so it is tested with a bit mask.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
        assertEquals(List.of("Hashed device id: " + Launch.HASHED_ID), Launch.log("Pyramid Ads:"));
        // containsAll, since this test does not fix their order; lifecycleReachesTheAds does.
        assertTrue(Launch.log("Ads").containsAll(List.of("interstitial load", "banner load")));
    }

    @Test
    public void lifecycleReachesTheAds() throws Exception
    {
        ActivityController<WoUActivity> launcher = Launch.launcher();
        WoUActivity activity = launcher.get();
        BannerAdController banner = Launch.field(activity, "bannerController");
        activity.cxx_showBanner();
        // Traced against the expected log: setup already resumed the banner, then pause, resume
        // and pause add three lines, stop adds none, and destroy adds the last.
        launcher.pause().resume().pause().stop().destroy();
        assertEquals(List.of("interstitial load", "banner load", "banner resumed", "banner paused", "banner resumed",
                "banner paused", "banner destroyed"), Launch.log("Ads"));
        assertFalse(banner.popupWindow.isShowing());

        activity.cxx_showBanner();
        Launch.idle();
        assertFalse(activity.cxx_isBannerVisible());
        assertFalse(activity.cxx_isInterstitialCached());
        // Still the seven lines above: the show after destroy requests and logs nothing.
        assertEquals(7, Launch.log("Ads").size());
    }
}
