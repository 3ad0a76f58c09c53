// Stand-in for the ad SDK's banner sizes (the ad service is not rebuilt here); callers compare
// them by identity.
package com.google.android.gms.ads;

public final class e_2
{
    /** 320 x 50. */
    public static final e_2 a = new e_2();
    /** 468 x 60. */
    public static final e_2 b = new e_2();
    /** 728 x 90. */
    public static final e_2 d = new e_2();
    /** Smart: as wide as the screen allows. */
    public static final e_2 g = new e_2();

    private e_2() {}
}
