// Stand-in for the ad SDK's ad listener (the ad service is not rebuilt here): the callbacks that
// the banner view and the interstitial make, each empty until a listener overrides it.
package com.google.android.gms.ads;

public abstract class a_2
{
    /** The ad loaded. */
    public void a() {}

    /** The ad failed to load. */
    public void a(int error) {}

    /** The ad opened. */
    public void b() {}

    /** The ad closed. */
    public void c() {}

    /** The user left the application through the ad. */
    public void d() {}
}
