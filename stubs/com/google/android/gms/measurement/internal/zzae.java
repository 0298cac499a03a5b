// Stand-in for an outside measurement SDK check: answers what it was given.
package com.google.android.gms.measurement.internal;

public class zzae {
    public static boolean value;

    public static boolean a() {
        return value;
    }
}
