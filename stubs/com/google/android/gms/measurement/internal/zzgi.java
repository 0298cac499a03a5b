// Stand-in for the outside measurement SDK's settings: keeps its value and counts p() calls.
package com.google.android.gms.measurement.internal;

public class zzgi {
    public String r0;
    public int pCalls;

    public void p() {
        pCalls++;
    }
}
