// Stand-in for the outside measurement SDK's service connection: keeps its flag and client.
package com.google.android.gms.measurement.internal;

public class zznf {
    public boolean a;
    public zznl c;
}
