// Stand-in for the outside measurement SDK's scope: keeps its parts and its enabled flag.
package com.google.android.gms.measurement.internal;

import support.SparseArrayProvider;

public class zzic {
    public zzgu g0_3 = new zzgu();
    public SparseArrayProvider f0 = new SparseArrayProvider();
    public zzpp j0 = new zzpp();
    public zzlj n0;
    public zzgi settings = new zzgi();
    public zznl client = new zznl();
    public boolean enabled;

    public boolean b() {
        return enabled;
    }

    public zzgi q() {
        return settings;
    }

    public zznl o() {
        return client;
    }

    public static void j(Object component) {
    }

    public static void k(Object component) {
    }

    public static void l(Object component) {
    }
}
