// Stand-in for the ad SDK's banner view (the ad service is not rebuilt here): a plain coloured
// placeholder whose every load is answered as loaded, later, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
    private AdListener listener;
    private boolean destroyed;

    public AdView(Context context)
    {
        super(context);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void setAdListener(AdListener listener)
    {
        this.listener = listener;
    }

    /**
     * Ignored here; the real AdView keeps the size, and its loadAd throws IllegalStateException
     * when the size or ad unit id is unset.
     */
    public void setAdSize(AdSize size) {}

    public void setAdUnitId(String adUnitId) {}

    public void loadAd(AdRequest request)
    {
        Log.d("Ads", "banner load");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.onAdLoaded();
            }
        });
    }

    /** No callback follows. */
    public void destroy()
    {
        Log.d("Ads", "banner destroyed");
        destroyed = true;
    }

    public void pause()
    {
        Log.d("Ads", "banner paused");
    }

    public void resume()
    {
        Log.d("Ads", "banner resumed");
    }
}
