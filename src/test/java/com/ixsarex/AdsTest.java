/*
 * Drives the banner and interstitial controllers through the engine's cxx_ calls and through ad
 * SDK callbacks called directly, then checks the popup, its gravity, the ad log and the analytics
 * hits. The stub ad SDK answers loads on a later main-looper task, so the tests run Launch.idle or
 * single tasks to let those answers land.
 */
package com.ixsarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
    /**
     * Vertical gravity of the banner's window: while shown, the container's root view carries
     * WindowManager.LayoutParams, and the mask drops the horizontal bits, so TOP |
     * CENTER_HORIZONTAL reads as TOP.
     */
    private static int gravity(BannerAdController banner)
    {
        return ((WindowManager.LayoutParams) banner.container.getRootView().getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
    }

    @Test
    public void bannerShowsHidesAndMoves() throws Exception
    {
        WoUActivity activity = Launch.start();
        BannerAdController banner = Launch.field(activity, "bannerController");
        activity.cxx_showBanner();
        Launch.idle();
        assertTrue(activity.cxx_isBannerVisible());
        assertTrue(banner.popupWindow.isShowing());
        assertTrue(banner.container.getChildAt(0) instanceof AdView);
        assertEquals(Gravity.TOP, gravity(banner));
        // At Robolectric's default screen width, BANNER and a 320 x 50 popup are expected;
        // narrowScreenGetsTheSmartBanner covers a narrower screen.
        assertTrue(Launch.log("Pyramid Banner").containsAll(List.of("BANNER", "Ad popup dimensions: 320 x 50")));

        activity.cxx_placeBannerAtBottom();
        Launch.idle();
        assertTrue(activity.cxx_isBannerVisible());
        assertEquals(Gravity.BOTTOM, gravity(banner));

        activity.cxx_hideBanner();
        Launch.idle();
        assertFalse(activity.cxx_isBannerVisible());
        assertFalse(banner.popupWindow.isShowing());
        assertEquals(0, banner.container.getChildCount());

        // Moving while hidden changes only the placement; the banner stays hidden until the next
        // show.
        activity.cxx_placeBannerAtTop();
        assertFalse(activity.cxx_isBannerVisible());
        activity.cxx_showBanner();
        Launch.idle();
        assertTrue(activity.cxx_isBannerVisible());
        assertEquals(Gravity.TOP, gravity(banner));

        // The ad SDK reports the banner opened.
        banner.onAdOpened();
        assertTrue(Launch.log("Analytics hit").get(0).contains("{action=Displayed, category=Banner ad, label="));
    }

    @Test
    public void interstitialShowsOnceLoadedAndRequestsTheNext() throws Exception
    {
        WoUActivity activity = Launch.start();
        InterstitialAdController interstitial = Launch.field(activity, "interstitialController");
        // No idle is needed: the load made at launch has already been answered when start returns.
        assertTrue(activity.cxx_isInterstitialCached());
        activity.cxx_showInterstitial();
        assertTrue(activity.cxx_isInterstitialVisible());
        assertFalse(activity.cxx_isInterstitialFinishedShowing());
        assertFalse(activity.cxx_isInterstitialCached());

        // The ad SDK reports it opened: the ad stays shown, and the next one is not requested yet.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(activity.cxx_isInterstitialVisible());
        assertFalse(activity.cxx_isInterstitialFinishedShowing());
        assertFalse(activity.cxx_isInterstitialCached());
        // Still only the launch's load: opening alone requests no other ad.
        assertEquals(1, Collections.frequency(Launch.log("Ads"), "interstitial load"));

        // The ad SDK reports the user left through the ad, then the ad closed: the next ad is
        // requested, and a show before it loads is ignored.
        interstitial.onAdLeftApplication();
        interstitial.onAdClosed();
        assertTrue(activity.cxx_isInterstitialFinishedShowing());
        // The next load is requested but still queued, so this show finds nothing loaded and is
        // dropped.
        activity.cxx_showInterstitial();
        Launch.idle();
        assertTrue(activity.cxx_isInterstitialCached());
        assertEquals(1, Collections.frequency(Launch.log("Ads"), "interstitial shown"));
        List<String> hits = Launch.log("Analytics hit");
        assertTrue(hits.get(0).contains("{action=Displayed, category=Interstitial ad, label="));
        assertTrue(hits.get(1).contains("{action=Clicked, category=Interstitial ad, label="));
    }

    /** Waits for a task that the engine posts to the UI thread, or for the engine to end. */
    private static void awaitUiTask(Thread engine) throws InterruptedException
    {
        // isIdle means nothing runnable is queued; the isAlive check ends the wait if the engine
        // returns without posting.
        while (shadowOf(Looper.getMainLooper()).isIdle() && engine.isAlive()) {
            Thread.sleep(1);
        }
    }

    @Test
    public void engineShowLeavesTheLockFreeForUiCallbacks() throws Exception
    {
        WoUActivity activity = Launch.start();
        Thread engine = new Thread(activity::cxx_showInterstitial);
        // A separate thread plays the engine, so the tasks it posts wait until the test runs them.
        engine.start();
        // The engine asks the UI thread whether the ad is loaded, then posts the show and waits.
        awaitUiTask(engine);
        shadowOf(Looper.getMainLooper()).runOneTask();
        awaitUiTask(engine);
        // An ad callback on the UI thread takes the controller's lock in the meantime; another
        // thread takes it here, so that this one can still run the show.
        Thread callback = new Thread(activity::cxx_isInterstitialVisible);
        callback.start();
        // If the engine held the lock while waiting for the show, this thread would block, and the
        // two-second join would leave it alive.
        callback.join(2000);
        boolean ran = !callback.isAlive();
        Launch.idle();
        engine.join();
        // Asserted only after the show has run and the engine has ended, so a failure leaves no
        // thread waiting.
        assertTrue(ran);
    }

    @Test
    public void failedLoadsAreRetriedUntilTenInARow() throws Exception
    {
        WoUActivity activity = Launch.start();
        BannerAdController banner = Launch.field(activity, "bannerController");
        InterstitialAdController interstitial = Launch.field(activity, "interstitialController");
        // The shown interstitial is used up; the ad SDK reports each new request failed, before
        // any ad loads.
        activity.cxx_showInterstitial();
        // No idle runs in between, so no posted load success can end the run of failures.
        for (int i = 0; i < 10; i++) {
            banner.onAdFailedToLoad(0);
            interstitial.onAdFailedToLoad(0);
        }
        List<String> loads = Launch.log("Ads");
        // Counting the launch's load, 1 + 9 retries = 10: the tenth failure in a row gets no
        // retry.
        assertEquals(10, Collections.frequency(loads, "banner load"));
        assertEquals(10, Collections.frequency(loads, "interstitial load"));
        assertFalse(activity.cxx_isInterstitialCached());
    }

    @Test
    @Config(qualifiers = "w300dp")
    public void narrowScreenGetsTheSmartBanner() throws Exception
    {
        WoUActivity activity = Launch.start();
        activity.cxx_showBanner();
        // On the 300dp screen SMART_BANNER is expected, with a 200 x 50 popup.
        assertTrue(Launch.log("Pyramid Banner").containsAll(List.of("SMART_BANNER", "Ad popup dimensions: 200 x 50")));
    }
}
