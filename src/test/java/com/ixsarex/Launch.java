/*
 * Holds the helpers the tests share. It launches the manifest's launcher activity through
 * Robolectric with a fixed ANDROID_ID, runs the main looper, reads logged messages by tag, and
 * reads private fields by reflection. The id is written before the activity is built, because the
 * hash is already logged when setup returns.
 */
package com.ixsarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Launches the app as Android does: the device has an ANDROID_ID, and the launcher activity comes
 * from the manifest. Also reads the log as a person would.
 */
final class Launch
{
    /**
     * Fixed so that HASHED_ID, which hits and log lines are compared against, stays predictable.
     */
    static final String ANDROID_ID = "9774d56d682e549c";
    /** The MD5 of ANDROID_ID in upper-case hex. */
    static final String HASHED_ID = "CF95DC53F383F9A836FD749F3EF439CD";

    static ActivityController<WoUActivity> launcher() throws ClassNotFoundException
    {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Null if the manifest declares no launcher activity, which would make the next line throw
        // a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        ActivityController<WoUActivity> controller = (ActivityController<WoUActivity>) Robolectric.buildActivity(cls, launch);
        // setup runs create, start, postCreate, resume and visible, so the activity is fully up
        // when returned.
        return controller.setup();
    }

    static WoUActivity start() throws ClassNotFoundException
    {
        return launcher().get();
    }

    /** Runs what the ad SDK posted to the main looper. */
    static void idle()
    {
        // Runs everything queued, including tasks that those tasks post in turn.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> log(String tag)
    {
        // Messages only, in logging order; ShadowLog keeps them for the whole test, so later calls
        // also see earlier lines.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    static <T> T field(Object owner, String name) throws ReflectiveOperationException
    {
        // getDeclaredField looks only at the owner's own class, not its superclasses; a missing
        // name throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        T value = (T) field.get(owner);
        return value;
    }

    private Launch() {}
}
