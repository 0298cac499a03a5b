// Stand-in for the outside measurement SDK's job handler: keeps its job service.
package com.google.android.gms.measurement.internal;

public class zznt {
    public zznp a;
}
