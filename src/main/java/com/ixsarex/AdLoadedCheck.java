/*
 * Reads whether the interstitial ad is loaded into result, then releases the semaphore, so the
 * thread that acquires it afterwards sees that value.
 */
package com.ixsarex;

import java.util.concurrent.Semaphore;

class AdLoadedCheck extends AdCheckTask
{
    public void run()
    {
        result = controller.interstitialAd.isLoaded();
        semaphore.release();
    }

    AdLoadedCheck(InterstitialAdController _controller, Semaphore _semaphore)
    {
        super(_controller);
        semaphore = _semaphore;
    }

    final Semaphore semaphore;
}
