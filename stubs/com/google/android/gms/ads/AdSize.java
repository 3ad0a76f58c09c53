// Stand-in for the ad SDK's banner sizes (the ad service is not rebuilt here); callers compare
// them by identity.
package com.google.android.gms.ads;

/**
 * The real AdSize compares sizes by width and height; this stub has neither.
 */
public final class AdSize
{
    /** 320 x 50. */
    public static final AdSize BANNER = new AdSize();
    /** 468 x 60. */
    public static final AdSize FULL_BANNER = new AdSize();
    /** 728 x 90. */
    public static final AdSize LEADERBOARD = new AdSize();
    /** As wide as the screen allows. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}
