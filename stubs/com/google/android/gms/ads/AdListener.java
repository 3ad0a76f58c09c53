// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt here): the callbacks that
// the banner view and the interstitial make, each empty until a listener overrides it.
package com.google.android.gms.ads;

public abstract class AdListener
{
    public void onAdLoaded() {}

    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}

    /** The user left the application through the ad. */
    public void onAdLeftApplication() {}
}
