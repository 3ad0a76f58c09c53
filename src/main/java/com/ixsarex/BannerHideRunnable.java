/*
 * Detaches the banner view and dismisses the popup on the UI thread; the popup stays built for the
 * next show.
 */
package com.ixsarex;

class BannerHideRunnable implements Runnable
{
    public void run()
    {
        banner.container.removeAllViews();
        banner.popupWindow.dismiss();
    }

    BannerHideRunnable(BannerAdController _banner)
    {
        banner = _banner;
    }

    final BannerAdController banner;
}
