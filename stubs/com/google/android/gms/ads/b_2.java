// Stand-in for the ad SDK's ad request (the ad service is not rebuilt here); d_2 builds it.
package com.google.android.gms.ads;

public final class b_2
{
    b_2() {}
}
