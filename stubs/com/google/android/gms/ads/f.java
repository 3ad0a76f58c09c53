// Stand-in for the ad SDK's banner view (the ad service is not rebuilt here): a plain coloured
// placeholder whose every load is answered as loaded, later, on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class f extends View
{
    private a_2 listener;
    private boolean destroyed;

    public f(Context context)
    {
        super(context);
        setBackgroundColor(Color.rgb(255, 160, 0));
    }

    public void setAdListener(a_2 listener)
    {
        this.listener = listener;
    }

    public void setAdSize(e_2 size) {}

    public void setAdUnitId(String adUnitId) {}

    /** Loads an ad. */
    public void a(b_2 request)
    {
        Log.d("Ads", "banner load");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed) {
                listener.a();
            }
        });
    }

    /** Destroys the view: no callback follows. */
    public void a()
    {
        Log.d("Ads", "banner destroyed");
        destroyed = true;
    }

    /** Pauses. */
    public void b()
    {
        Log.d("Ads", "banner paused");
    }

    /** Resumes. */
    public void c()
    {
        Log.d("Ads", "banner resumed");
    }
}
