// Stand-in for the outside measurement SDK's core: keeps its fields, trigger queue and the calls it gets.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public class zzlj {
    public zzic X;
    public boolean j0;
    public int k0;
    public zzjp e0;
    public final List<Object> calls = new ArrayList<>(), triggers = new ArrayList<>();

    public void k() {
        calls.add("k");
    }

    public void l() {
        calls.add("l");
    }

    public List<Object> I() {
        return triggers;
    }

    public void J() {
        calls.add("J");
    }

    public void B(Boolean enabled, boolean flag) {
        calls.add(enabled);
        calls.add(flag);
    }
}
