// Stand-in for the Play services connection callbacks type (no registry serves it under this
// name); the client base takes it and nothing calls into it.
package com.google.android.gms.common.api;

public interface i {}
