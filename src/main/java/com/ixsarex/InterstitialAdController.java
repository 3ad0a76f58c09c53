/*
 * Drives one AdMob interstitial through four flags under a lock: isLoading, isLoaded,
 * isShowRequested and isShown. Each ad callback, create and show change the flags and then call
 * updateState. updateState either requests a load or, once a show is requested and the ad is
 * loaded, posts InterstitialShowTask to the UI thread and waits for it. Questions to the ad itself
 * go through AdLoadedCheck on the UI thread, with a semaphore the caller blocks on. Both create
 * and setAdUnitId must run before anything loads, since updateState needs the ad and an id.
 */
package com.ixsarex;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.Semaphore;

class InterstitialAdController extends AdListener
{
    /**
     * Does not call updateState, so an id set after create takes effect at the next callback or
     * show.
     */
    public void setAdUnitId(String adUnitId)
    {
        synchronized (lock)
        {
            this.adUnitId = adUnitId;
        }
    }

    @Override
    public void onAdLoaded()
    {
        Log.d("Pyramid AdInterstitial", "onAdLoaded");
        synchronized (lock) {
            // Taken from the ad's own isLoaded() rather than assumed from the callback.
            isLoaded = interstitialAd.isLoaded();
            isLoading = false;
            failedRequests = 0;
        }
        updateState();
    }

    /**
     * A failure also clears isShown. updateState then retries at once while failedRequests is
     * under 10, so ten failed requests in a row stop loading until create resets the count.
     */
    @Override
    public void onAdFailedToLoad(int error)
    {
        Log.d("Pyramid AdInterstitial", "onAdFailedToLoad");
        synchronized (lock)
        {
            isShown = false;
            isLoaded = false;
            isLoading = false;
            failedRequests++;
        }
        updateState();
    }

    @Override
    public void onAdOpened()
    {
        Log.d("Pyramid AdInterstitial", "onAdOpened");
        activity.sendAction("Displayed", "Interstitial ad");
        synchronized (lock)
        {
            // The ad stays shown until close or leave, which clear all flags so that updateState
            // requests the next ad.
            isShown = true;
        }
        updateState();
    }

    @Override
    public void onAdClosed()
    {
        Log.d("Pyramid AdInterstitial", "onAdClosed");
        synchronized (lock)
        {
            isShown = false;
            isLoaded = false;
            isLoading = false;
        }
        updateState();
    }

    /**
     * A click that leaves the app is reported as Clicked and clears every flag as a close does, so
     * updateState loads the next ad.
     */
    @Override
    public void onAdLeftApplication()
    {
        Log.d("Pyramid AdInterstitial", "onAdLeftApplication");
        activity.sendAction("Clicked", "Interstitial ad");
        synchronized (lock)
        {
            isShown = false;
            isLoaded = false;
            isLoading = false;
        }
        updateState();
    }

    InterstitialAdController(WoUActivity _activity)
    {
        activity = _activity;
    }

    /**
     * Resets the failure count on every call, so calling it again re-enables loading after ten
     * failures. The ad object is built only once, with this controller as its listener.
     */
    public void create()
    {
        Log.d("Pyramid AdInterstitial", "onCreate");

        synchronized (lock) {
            failedRequests = 0;
        }

        if (interstitialAd == null)
        {
            synchronized (lock)
            {
                isShown = false;
                isLoaded = false;
                isLoading = false;
            }

            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(this);
        }

        // Requests the first ad when the ad unit id is already set.
        updateState();
    }

    public void destroy()
    {
        Log.d("Pyramid AdInterstitial", "onDestroy");

        if (interstitialAd != null)
        {
            interstitialAd = null;
        }

        // With these flags cleared, isDisplayed and isReadyToShow report false.
        synchronized (lock) {
            isShown = false;
            isLoaded = false;
            isLoading = false;
        }
    }

    public void pause()
    {

    }

    public void resume()
    {

    }

    /**
     * True while no interstitial is on screen and none is waiting to be shown; the activity
     * reports this as finished showing.
     */
    public boolean canShow()
    {
        synchronized (lock) {
            return (!isShown && !isShowRequested);
        }
    }

    /**
     * The flag check runs under the lock. The blocking UI-thread check runs only when that check
     * passes, and outside the lock, so the UI thread can take the lock meanwhile. Example:
     * isLoaded true but the ad reporting not loaded gives false.
     */
    public boolean isReadyToShow()
    {
        boolean res;
        synchronized (lock)
        {
            res = isLoaded && !isShown && !isShowRequested && interstitialAd != null;
        }

        if (res)
        {
            res = isInterstitialLoaded();
        }

        return res;
    }

    /**
     * The request is recorded only when an ad is loaded; otherwise the call is dropped, not
     * queued.
     */
    public void show()
    {
        synchronized (lock)
        {
            if (isLoaded)
            {
                isShowRequested = true;
            }
        }
        updateState();
    }

    public boolean isDisplayed()
    {
        synchronized (lock)
        {
            return isLoaded && isShown;
        }
    }

    // Asks the ad on the UI thread whether it is loaded and waits for the answer.
    private boolean isInterstitialLoaded()
    {
        // The permit count starts at 0, so acquire blocks until the checker releases. If the
        // caller is already the UI thread, runOnUiThread runs the checker at once and acquire
        // returns immediately. On interrupt, result is read without waiting and may still be
        // false.
        Semaphore sem = new Semaphore(0);
        AdLoadedCheck checker = new AdLoadedCheck(this, sem);
        activity.runOnUiThread(checker);
        try
        {
            sem.acquire();
        }
        catch (InterruptedException e)
        {
            Log.d("Pyramid AdInterstitial", "InterruptedException in m_ad_isLoaded()");
        }
        return checker.result;
    }

    /**
     * The ad is queried before the lock is taken, so the lock is not held while waiting on the UI
     * thread. The first block starts a load when nothing is loaded or loading, an ad and an id
     * exist, and there are fewer than 10 failures. An ad that already reports loaded is just
     * marked loaded.
     */
    private void updateState()
    {
        boolean adisLoaded = isInterstitialLoaded();
        Semaphore sem = null;
        synchronized (lock)
        {
            Log.d("Pyramid AdInterstitial", "m_loaded: " + isLoaded + ", m_loading: " + isLoading + ", m_shown: " + isShown + ", m_showRequested: " + isShowRequested + ", adisloaded: " + adisLoaded + ", m_failedRequests: " + failedRequests);
            if (failedRequests < 10 && !isLoaded && !isLoading && interstitialAd != null && adUnitId != null)
            {
                if (adisLoaded)
                {
                    isLoading = false;
                    isLoaded = true;
                }
                else
                {
                    interstitialAd.loadAd(AdRequestFactory.buildAdRequest(adUnitId));
                    isLoading = true;
                }
            }

            // Serves a pending show. If the flags say loaded but the ad does not, a new load
            // starts with isShowRequested kept, so the next onAdLoaded runs updateState again and
            // shows the ad.
            if (isShowRequested && !isShown && isLoaded && interstitialAd != null && adUnitId != null)
            {
                if (adisLoaded)
                {
                    sem = new Semaphore(0);
                    InterstitialShowTask task = new InterstitialShowTask(this, sem);
                    activity.runOnUiThread(task);
                    // Set before the show task returns; the wait for it is below, outside the
                    // lock, so that ad callbacks on the UI thread can take the lock meanwhile.
                    isShown = true;
                    isShowRequested = false;
                }
                else
                {
                    interstitialAd.loadAd(AdRequestFactory.buildAdRequest(adUnitId));
                    isLoading = true;
                    isLoaded = false;
                }
            }
        }
        if (sem != null)
        {
            try
            {
                sem.acquire();
            }
            catch (InterruptedException e)
            {
                Log.d("Pyramid AdInterstitial", "InterruptedException in m_ad.show()");
            }
        }
    }

    /**
     * Package-private so AdLoadedCheck and InterstitialShowTask can call it on the UI thread; it
     * is null before create and after destroy.
     */
    InterstitialAd interstitialAd;

    private Object lock = new Object();
    private boolean isShown = false;
    private boolean isLoaded = false;
    private boolean isShowRequested = false;
    private boolean isLoading = false;
    /**
     * Counts consecutive load failures; onAdLoaded and create reset it, and loading stops at 10.
     */
    private int failedRequests;

    private String adUnitId;
    private final WoUActivity activity;
}
