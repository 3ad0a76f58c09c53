/*
 * Re-shows the banner popup on the UI thread; setPosition posts it after a hide.
 */
package com.ixsarex;

class BannerLayoutRunnable implements Runnable
{
    public void run()
    {
        banner.showBannerPopup();
    }

    BannerLayoutRunnable(BannerAdController _banner)
    {
        banner = _banner;
    }

    final BannerAdController banner;
}
