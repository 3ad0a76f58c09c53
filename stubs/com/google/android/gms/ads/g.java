// Stand-in for the ad SDK's interstitial ad (the ad service is not rebuilt here): every load is
// answered as loaded, later, on the main looper; a show uses the ad up and reports it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class g
{
    private final Handler handler = new Handler(Looper.getMainLooper());
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {}

    /** Sets the ad unit id. */
    public void a(String adUnitId) {}

    /** Sets the listener. */
    public void a(a_2 listener)
    {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(b_2 request)
    {
        Log.d("Ads", "interstitial load");
        handler.post(() -> {
            loaded = true;
            listener.a();
        });
    }

    /** Whether an ad is loaded. */
    public boolean a()
    {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void b()
    {
        if (loaded) {
            loaded = false;
            Log.d("Ads", "interstitial shown");
            handler.post(() -> listener.b());
        }
    }
}
