// Stand-in for the analytics SDK's entry point (its server is not here): makes trackers from
// the settings in an XML resource.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics
{
    private final Context context;

    private GoogleAnalytics(Context context)
    {
        this.context = context;
    }

    public static GoogleAnalytics getInstance(Context context)
    {
        // A new instance on each call here; the real getInstance returns one shared instance.
        return new GoogleAnalytics(context);
    }

    /** Reads the tracking id from the resource's string named ga_trackingId. */
    public Tracker newTracker(int configResId)
    {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker settings", e);
        }
        return new Tracker(trackingId);
    }
}
