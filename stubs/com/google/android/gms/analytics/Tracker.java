// Stand-in for the analytics SDK's tracker and its server (the server is not here): each hit is
// written to the log under the tag "Analytics hit", one line a hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker
{
    private final String trackingId;
    private String screenName;

    Tracker(String trackingId)
    {
        this.trackingId = trackingId;
    }

    /** Kept for the hits that follow. */
    public void setScreenName(String screenName)
    {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params)
    {
        Log.i("Analytics hit", "tid=" + trackingId + " screen=" + screenName + " " + params);
    }
}
