/*
 * Checks that an ll, before its connect, makes p throw DeadObjectException, and after connect and
 * a main-looper run, returns from p the very object attached to the binder. Robolectric hands that
 * binder over for the bind intent of the ad request service.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientTest
{
    @Test
    public void connectedClientHandsOutTheAdRequestService() throws Exception
    {
        Application context = RuntimeEnvironment.getApplication();
        Binder binder = new Binder();
        lp service = () -> binder;
        // attachInterface makes binder.queryLocalInterface with this descriptor return service
        // itself, so the same object can come back for assertSame to check.
        binder.attachInterface(service, "com.google.android.gms.ads.internal.request.IAdRequestService");
        // Google Play services' ad request service, as Robolectric stands in for it.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.gms.ads.service.START").setPackage("com.google.android.gms"),
                new ComponentName("com.google.android.gms", "AdRequestService"), binder);

        ll client = new ll(context, null, null, 1);
        // Nothing is bound yet, so p is expected to fail as it would for a dead service.
        assertThrows(DeadObjectException.class, client::p);
        client.connect();
        // Robolectric delivers onServiceConnected through the main looper; without this run p
        // would still throw.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, client.p());
    }
}
