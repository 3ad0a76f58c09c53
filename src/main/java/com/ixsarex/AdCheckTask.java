/*
 * Base for runnables that query an InterstitialAdController and leave a boolean answer in result.
 */
package com.ixsarex;

abstract class AdCheckTask implements Runnable
{
    boolean result;
    final InterstitialAdController controller;

    AdCheckTask(InterstitialAdController _controller)
    {
        controller = _controller;
    }
}
