// Stand-in for the Play services ad request service's binder side (no registry serves it under
// this name): turns a bound binder into the service's interface.
package com.google.android.gms.internal;

import android.os.IBinder;

public final class lq
{
    static final String DESCRIPTOR = "com.google.android.gms.ads.internal.request.IAdRequestService";

    private lq() {}

    /** The binder's local lp under the service's descriptor, else an lp that holds the binder. */
    public static lp a(IBinder binder)
    {
        if (binder.queryLocalInterface(DESCRIPTOR) instanceof lp local) {
            return local;
        }
        return () -> binder;
    }
}
