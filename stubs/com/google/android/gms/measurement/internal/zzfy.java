// Stand-in for an outside measurement SDK flag: answers the value it was given.
package com.google.android.gms.measurement.internal;

public class zzfy {
    public static final zzfy Z = new zzfy();
    public Object value;

    public Object a(Object unused) {
        return value;
    }
}
