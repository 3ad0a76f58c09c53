// Stand-in for the native engine: Android's NativeActivity loads the engine's C++ library in
// onCreate, which is not part of this project; under Robolectric this shadow runs Activity's own
// onCreate instead. The engine's part, the cxx_ calls, is played by the start and the tests.
package com.ixsarex;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
    @RealObject
    private NativeActivity activity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState)
    {
        // Skips NativeActivity's onCreate, which loads the native library and takes the window's
        // surface and input queue.
        reflector(ActivityReflector.class, activity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector
    {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
