// Stand-in for an outside measurement SDK task holder: keeps its service.
package com.google.android.gms.measurement.internal;

public class zzjd {
    public zzpg a;
}
