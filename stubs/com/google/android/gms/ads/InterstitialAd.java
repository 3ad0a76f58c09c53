// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt here): every load is
// answered as loaded, later, on the main looper; a show uses the ad up and reports it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {}

    /**
     * Ignored here; the real one throws IllegalStateException from loadAd when no ad unit id is
     * set.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        Log.d("Ads", "interstitial load");
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded()
    {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void show()
    {
        if (loaded) {
            loaded = false;
            Log.d("Ads", "interstitial shown");
            handler.post(() -> listener.onAdOpened());
        }
    }
}
