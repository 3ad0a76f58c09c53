/*
 * Supplies the parent class k with what it needs for one service connection. The constructor
 * passes the context's main looper, the constant 8 and both callback objects to k, and keeps
 * serviceVersion in d. a() returns the start action and b() the interface descriptor. a(IBinder)
 * hands the binder to lq.a and returns its lp result, and p() casts what l() returns to lp.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;

@kx
public class ll extends com.google.android.gms.common.internal.k
{
    final int d;

    public ll(Context context, com.google.android.gms.common.api.i callbacks, com.google.android.gms.common.api.j listener, int serviceVersion){
        super(context, context.getMainLooper(), 8, callbacks, listener);
        this.d = serviceVersion;
    }

    @Override
    protected IInterface a(IBinder iBinder)
    {
        return b(iBinder);
    }

    protected lp b(IBinder iBinder)
    {
        return lq.a(iBinder);
    }

    @Override
    protected String a()
    {
        return "com.google.android.gms.ads.service.START";
    }

    @Override
    protected String b()
    {
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    public lp p() throws DeadObjectException
    {
        return (lp) super.l();
    }
}
