// Stand-in for the outside measurement SDK's service client: keeps its fields and the calls it gets.
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class zznl {
    public zzic X;
    public zzgb e0;
    public ScheduledExecutorService h0;
    public boolean connected;
    public final List<Object> calls = new CopyOnWriteArrayList<>();

    public boolean B() {
        return connected;
    }

    public void k() {
        calls.add("k");
    }

    public void x() {
        calls.add("x");
    }

    public void z() {
        calls.add("z");
    }

    public void D(zzah conditional) {
        calls.add(conditional);
    }
}
