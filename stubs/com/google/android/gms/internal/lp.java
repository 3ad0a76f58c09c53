// Stand-in for the Play services ad request service's interface (no registry serves it under this
// name); nothing here calls more of it than IInterface has.
package com.google.android.gms.internal;

import android.os.IInterface;

public interface lp extends IInterface {}
