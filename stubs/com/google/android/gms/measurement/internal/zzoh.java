// Stand-in for the outside measurement SDK's trigger: keeps its uri, timestamp and id.
package com.google.android.gms.measurement.internal;

public class zzoh {
    public String X;
    public long Y;
    public int Z;
}
