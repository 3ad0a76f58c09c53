/*
 * Shows an AdMob banner in a PopupWindow over the activity, with its state kept under one lock.
 * loadAd builds the AdView once, measures the screen width in dp, picks an ad size from resource
 * flags and requests the first ad, and onAdFailedToLoad retries failed loads. show and setPosition
 * post runnables that call showBannerPopup on the UI thread, which builds the popup once and then
 * attaches the view. hide clears isAttached at once and posts a runnable that detaches the view
 * and dismisses the popup. loadAd must run before show, since showBannerPopup does nothing without
 * an AdView.
 */
package com.ixsarex;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class BannerAdController extends AdListener
{
    /**
     * When the position changes while the banner is visible, the hide is posted first and the
     * re-layout second, so on the UI thread the popup is dismissed before showBannerPopup shows it
     * again at the new gravity. That call reuses the built popup, because isPopupReady stays true
     * and hide cleared isAttached. Otherwise only the field changes, and the next show uses it.
     * hide takes the lock again, which Java allows for the thread already holding it.
     */
    public void setPosition(BannerPosition position)
    {
        Log.d("Pyramid Banner", "setPosition");
        synchronized (lock) {
            if (this.position != position && isBannerVisible())
            {
                this.position = position;
                hide();
                activity.runOnUiThread(new BannerLayoutRunnable(this));
            }
            else
            {
                this.position = position;
            }
        }
    }

    public void setAdUnitId(String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded()
    {
        Log.d("Pyramid Banner", "onAdLoaded");
        synchronized (lock) {
            isAdLoaded = true;
            failedRequests = 0;
        }
    }

    /**
     * Each failure bumps failedRequests and requests again while the count is under 10, so one
     * load plus nine retries can run before giving up. onAdLoaded resets the count to 0. Example:
     * after the tenth failure failedRequests is 10 and no request is made.
     */
    @Override
    public void onAdFailedToLoad(int error)
    {
        Log.d("Pyramid Banner", "onAdFailedToLoad");
        synchronized (lock) {
            isAdLoaded = false;
            failedRequests++;
            if (failedRequests < 10)
            {
                Log.d("Pyramid AdMob", "loadAd()...");
                adView.loadAd(AdRequestFactory.buildAdRequest(adUnitId));
            }
        }
    }

    @Override
    public void onAdOpened()
    {
        Log.d("Pyramid Banner", "onAdOpened");
        activity.sendAction("Displayed", "Banner ad");
    }

    @Override
    public void onAdClosed()
    {
        Log.d("Pyramid Banner", "onAdClosed");
    }

    @Override
    public void onAdLeftApplication()
    {
        Log.d("Pyramid Banner", "onAdLeftApplication");
    }

    BannerAdController(WoUActivity _activity)
    {
        activity = _activity;
    }

    /**
     * Runs on the UI thread and is reached only through BannerShowRunnable and
     * BannerLayoutRunnable. The popup, its container and the anchor layout are built once, guarded
     * by isPopupReady. The view is attached once per show, guarded by isAttached, which hide
     * clears. Returns without effect while adView is null.
     */
    final void showBannerPopup()
    {
        if (adView != null) {
            synchronized (lock) {
                if (!isPopupReady) {
                    popupWindow = new PopupWindow(activity);
                    popupWindow.setClippingEnabled(true);
                    // For the three fixed sizes the popup gets the unscaled numbers, while the
                    // margin params are scaled by density and get one extra pixel. With density
                    // 2.0, BANNER gives params of (int)(640.0)+1 = 641 by (int)(100.0)+1 = 101.
                    if (adSize == AdSize.FULL_BANNER) {
                        Log.d("Pyramid Banner", "FULL_BANNER");
                        popupWindow.setWidth(468);
                        popupWindow.setHeight(60);
                        layoutParams = new ViewGroup.MarginLayoutParams((int) (468.0f * density) + 1, (int) (60.0f * density) + 1);
                    } else if (adSize == AdSize.LEADERBOARD) {
                        Log.d("Pyramid Banner", "LEADERBOARD");
                        popupWindow.setWidth(728);
                        popupWindow.setHeight(90);
                        layoutParams = new ViewGroup.MarginLayoutParams((int) (728.0f * density) + 1, (int) (90.0f * density) + 1);
                    } else if (adSize == AdSize.BANNER) {
                        Log.d("Pyramid Banner", "BANNER");
                        popupWindow.setWidth(320);
                        popupWindow.setHeight(50);
                        layoutParams = new ViewGroup.MarginLayoutParams((int) (320.0f * density) + 1, (int) (50.0f * density) + 1);
                    } else {
                        Log.d("Pyramid Banner", "SMART_BANNER");
                        // Any other size takes two thirds of availableWidth with no density
                        // scaling. With availableWidth 360 the width is (int)(240.012) = 240, and
                        // the params height wraps the content.
                        popupWindow.setWidth((int) (availableWidth * 0.6667f));
                        popupWindow.setHeight(50);
                        layoutParams = new ViewGroup.MarginLayoutParams((int) (availableWidth * 0.6667f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    Log.d("Pyramid Banner", "Ad popup dimensions: " + popupWindow.getWidth() + " x " + popupWindow.getHeight());
                    popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    container = new LinearLayout(activity);
                    anchorLayout = new LinearLayout(activity);
                    container.setPadding(-5, -5, -5, -5);
                    container.setOrientation(LinearLayout.VERTICAL);
                    container.setBackgroundColor(Color.TRANSPARENT);
                    anchorLayout.setBackgroundColor(Color.TRANSPARENT);
                    popupWindow.setContentView(container);
                    popupWindow.setBackgroundDrawable(null);
                    // The anchor layout becomes the activity's content view, so showAtLocation has
                    // a view in the activity's window to anchor to.
                    activity.setContentView(anchorLayout, layoutParams);
                    isPopupReady = true;
                }
                if (!isAttached) {
                    // TOP gives top gravity and BOTTOM gives bottom gravity, both with zero
                    // offset.
                    popupWindow.showAtLocation(anchorLayout, position == BannerPosition.TOP
                            ? Gravity.TOP
                            : Gravity.BOTTOM, 0, 0);
                    popupWindow.update();
                    // The ad view joins the container only after the popup is on screen. The hide
                    // runnable removes it again, so each show adds it exactly once.
                    container.addView(adView, layoutParams);
                    isAttached = true;
                }
            }
        }
    }

    /**
     * Does nothing once an AdView exists or while no ad unit id is set, so repeated calls load
     * only one banner until destroy nulls the view. The size setup runs under the lock because
     * showBannerPopup reads density, availableWidth and adSize.
     */
    public void loadAd()
    {
        if (adView == null && adUnitId != null)
        {
            adView = new AdView(activity);
            adView.setAdListener(this);

            synchronized (lock)
            {
                density = activity.getResources().getDisplayMetrics().density;
                Log.d("Pyramid Banner", "Screen density: " + density);
                // From API 13 the width comes from Display.getSize, found by reflection; 1080 px
                // at density 3.0 gives availableWidth 360. If the method cannot be found, the
                // width falls back to 330. If the invoke throws, size stays 0 x 0 and
                // availableWidth becomes 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
                {
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    Method getSz = null;
                    try
                    {
                        getSz = Display.class.getMethod("getSize", Point.class);
                    }
                    catch (SecurityException e)
                    {
                        e.printStackTrace();
                    }
                    catch (NoSuchMethodException e)
                    {
                        e.printStackTrace();
                    }
                    if (getSz != null)
                    {
                        try
                        {
                            getSz.invoke(display, size);
                        }
                        catch (IllegalArgumentException e)
                        {
                            e.printStackTrace();
                        }
                        catch (IllegalAccessException e)
                        {
                            e.printStackTrace();
                        }
                        catch (InvocationTargetException e)
                        {
                            e.printStackTrace();
                        }
                        Log.d("Pyramid Banner", "Screen dimensions: " + size.x + " x " + size.y);
                        availableWidth = size.x / density;
                    }
                    else
                    {
                        availableWidth = 330;
                    }
                }
                else
                {
                    // Before API 13 the deprecated getWidth gives the pixel width, which is again
                    // divided by density.
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Log.d("Pyramid Banner", "Screen dimensions: " + display.getWidth() + " x " + display.getHeight());
                    availableWidth = display.getWidth() / density;
                }

                // The flags are checked in this order and the first true one wins. AdSize.BANNER is
                // used when none is set.
                if (activity.getResources().getBoolean(R.bool.bannerNormalSize))
                {
                    // With the normal-size flag, widths under 319 dp fall back to SMART_BANNER,
                    // which showBannerPopup sizes to two thirds of the width; 300 gives
                    // SMART_BANNER and 360 gives BANNER.
                    if (availableWidth < 319)
                    {
                        adSize = AdSize.SMART_BANNER;
                    }
                    else
                    {
                        adSize = AdSize.BANNER;
                    }
                }
                else if (activity.getResources().getBoolean(R.bool.bannerMidSize))
                {
                    adSize = AdSize.FULL_BANNER;
                }
                else if (activity.getResources().getBoolean(R.bool.bannerBigSize))
                {
                    adSize = AdSize.LEADERBOARD;
                }
                else if (activity.getResources().getBoolean(R.bool.bannerFullAutoSize))
                {
                    adSize = AdSize.SMART_BANNER;
                }
                else
                {
                    adSize = AdSize.BANNER;
                }
                adView.setAdSize(adSize);
            }

            // The view gets this fixed unit id. The adUnitId field only gates loadAd and is passed
            // to the request factory.
            adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

            Log.d("Pyramid AdMob", "loadAd()...");
            adView.loadAd(AdRequestFactory.buildAdRequest(adUnitId));
        }
    }

    public void destroy()
    {
        if (adView != null)
        {
            // Takes the shown banner down, and nulling the view lets a later loadAd build and
            // attach a new one.
            hide();
            adView.destroy();
            adView = null;
        }

        // isAdLoaded is cleared even when no view existed.
        synchronized (lock)
        {
            isAdLoaded = false;
        }
    }

    public void pause()
    {
        if (adView != null)
        {
            adView.pause();
        }
    }

    public void resume()
    {
        if (adView != null)
        {
            adView.resume();
        }
    }

    /**
     * Posts the work because showBannerPopup touches views and must run on the UI thread.
     * Runnables from one thread run in the order they were posted, so a show after a hide
     * re-attaches after the detach.
     */
    public void show()
    {
        Log.d("Pyramid Banner", "tryShow");
        activity.runOnUiThread(new BannerShowRunnable(this));
    }

    /**
     * isAttached is cleared under the lock before the runnable runs, so isBannerVisible turns
     * false at once and the next showBannerPopup attaches again. Nothing is posted when there is
     * no AdView or nothing is attached.
     */
    public void hide()
    {
        Log.d("Pyramid Banner", "tryHide");
        if (adView != null)
        {
            synchronized (lock)
            {
                if (isAttached)
                {
                    activity.runOnUiThread(new BannerHideRunnable(this));
                    isAttached = false;
                }
            }
        }
    }

    /**
     * isPopupReady stays true once the popup is built, so after the first show this tracks
     * isAttached alone.
     */
    public boolean isBannerVisible()
    {
        synchronized (lock)
        {
            return isPopupReady && isAttached;
        }
    }

    /**
     * popupWindow and container are package-private because BannerHideRunnable reaches them
     * directly.
     */
    PopupWindow popupWindow;
    LinearLayout container;
    private LinearLayout anchorLayout;
    private AdView adView;

    private AdSize adSize;
    /**
     * density converts dp to pixels, and availableWidth is the screen width in dp; loadAd sets
     * both.
     */
    private float density;
    private float availableWidth;
    private ViewGroup.MarginLayoutParams layoutParams;

    /**
     * Guards the flags, failedRequests, position and the size fields between the calling thread
     * and the UI thread.
     */
    private Object lock = new Object();
    private boolean isAttached = false;
    private boolean isPopupReady = false;
    private boolean isAdLoaded = false;
    /**
     * Counts consecutive failed banner loads; onAdLoaded resets it to 0, and retries stop at 10.
     */
    private int failedRequests;
    /**
     * Stays TOP until setPosition changes it, and is read when the popup is shown.
     */
    private BannerPosition position = BannerPosition.TOP;

    private String adUnitId;
    private final WoUActivity activity;
}
