package com.ixsarex;

import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class AdRequestFactory
{
    // The argument is not used; every request is built with default settings.
    public static b_2 buildAdRequest(String adUnitId)
    {
        // Builds a new request from a new builder on every call.
        return new d_2().a();
    }
}
