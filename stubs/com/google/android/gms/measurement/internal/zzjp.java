// Stand-in for the outside measurement SDK's event interceptor type.
package com.google.android.gms.measurement.internal;

public interface zzjp {
}
