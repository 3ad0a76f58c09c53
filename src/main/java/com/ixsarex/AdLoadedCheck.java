package com.ixsarex;

import java.util.concurrent.Semaphore;

/**
 * Runs on the UI thread. It writes result before releasing, so the waiting thread sees the value.
 */
class AdLoadedCheck extends AdCheckTask
{
    public void run()
    {
        result = controller2.interstitialAd.isLoaded();
        semaphore.release();
    }

    AdLoadedCheck(InterstitialAdController _controller2, Semaphore _semaphore)
    {
        super(_controller2);
        controller2 = _controller2;
        semaphore = _semaphore;
    }

    final Semaphore semaphore;
    final InterstitialAdController controller2;
}
