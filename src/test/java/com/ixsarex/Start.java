/*
 * Launches the app and makes the engine's calls for a first menu, showing the interstitial only
 * when one is cached.
 */
package com.ixsarex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): launches the app and plays the native engine's part in a few cxx_ calls.
 * Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
    @Test
    public void start() throws Exception
    {
        WoUActivity activity = Launch.start();
        activity.cxx_showBanner();
        activity.cxx_sendScreenView("Main menu");
        if (activity.cxx_isInterstitialCached()) {
            activity.cxx_showInterstitial();
        }
        // Lets the queued ad loads and shows land.
        Launch.idle();
    }
}
