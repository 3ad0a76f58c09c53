// Stand-in for the ad SDK's ad request builder (the ad service is not rebuilt here).
package com.google.android.gms.ads;

public final class d_2
{
    public b_2 a()
    {
        return new b_2();
    }
}
