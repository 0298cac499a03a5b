// Stand-in for the outside measurement SDK's service core: keeps app infos by id and the calls it gets.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class zzpg {
    public final Map<String, zzr> apps = new HashMap<>();
    public final List<Object> calls = new ArrayList<>();

    public void B() {
        calls.add("B");
    }

    public zzr Q(String appId) {
        return apps.get(appId);
    }

    public void Y(zzah conditional, zzr app) {
        calls.add("Y");
        calls.add(conditional);
    }

    public void Z(zzah conditional, zzr app) {
        calls.add("Z");
        calls.add(conditional);
    }
}
