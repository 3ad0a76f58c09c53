// Stand-in for the base of a Google Play services client (no registry serves it under this name):
// connect binds the service that a() names in the Play services package, and l() hands it out.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class k
{
    private final Context context;
    private IInterface service;

    private final ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder)
        {
            service = a(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            service = null;
        }
    };

    protected k(Context context, Looper looper, int serviceId, com.google.android.gms.common.api.i callbacks, com.google.android.gms.common.api.j listener)
    {
        this.context = context;
    }

    /** Turns the bound binder into the service interface. */
    protected abstract IInterface a(IBinder binder);

    /** The action that starts the service. */
    protected abstract String a();

    /** The service's descriptor. */
    protected abstract String b();

    /** Binds the service; it is connected once Android hands over its binder. */
    public boolean connect()
    {
        return context.bindService(new Intent(a()).setPackage("com.google.android.gms"), connection, Context.BIND_AUTO_CREATE);
    }

    /** The connected service. */
    protected IInterface l() throws DeadObjectException
    {
        if (service == null) {
            throw new DeadObjectException();
        }
        return service;
    }
}
