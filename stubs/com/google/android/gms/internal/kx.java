// Stand-in for the Play services marker annotation on its internal classes (no registry serves
// it under this name).
package com.google.android.gms.internal;

public @interface kx {}
