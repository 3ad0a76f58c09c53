package com.ixsarex;

import com.google.android.gms.ads.AdRequest;

class AdRequestFactory
{
    // The argument is not used; every request is built with default settings.
    public static AdRequest buildAdRequest(String adUnitId)
    {
        // Builds a new request from a new builder on every call.
        return new AdRequest.Builder().build();
    }
}
