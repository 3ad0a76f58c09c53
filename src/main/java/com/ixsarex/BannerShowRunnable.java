/*
 * Calls showBannerPopup on the UI thread, where show posts it, to build or attach the banner.
 */
package com.ixsarex;

class BannerShowRunnable implements Runnable
{
    public void run()
    {
        banner.showBannerPopup();
    }

    BannerShowRunnable(BannerAdController _banner)
    {
        banner = _banner;
    }

    final BannerAdController banner;
}
