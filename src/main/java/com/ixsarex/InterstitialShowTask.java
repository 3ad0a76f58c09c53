package com.ixsarex;

import java.util.concurrent.Semaphore;

class InterstitialShowTask implements Runnable
{
    public void run()
    {
        // Releases only after the show call returns, so updateState returns only after it.
        controller.interstitialAd.show();
        semaphore.release();
    }

    InterstitialShowTask(InterstitialAdController _controller, Semaphore _semaphore)
    {
        controller = _controller;
        semaphore = _semaphore;
    }

    final Semaphore semaphore;
    final InterstitialAdController controller;
}
