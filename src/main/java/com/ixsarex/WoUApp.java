/*
 * Lazily builds one Google Analytics tracker from the global_tracker XML on the first request and
 * returns it afterwards. The method is synchronized on the app object, so concurrent first calls
 * build only one tracker, and the static field shares it across the process.
 */
package com.ixsarex;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class WoUApp extends Application
{
    synchronized Tracker getTracker()
    {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }

        return tracker;
    }

    private static Tracker tracker;
}
