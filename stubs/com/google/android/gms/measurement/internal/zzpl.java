// Stand-in for the outside measurement SDK's user property: keeps what it is made with.
package com.google.android.gms.measurement.internal;

public class zzpl {
    public final long time;
    public final Object value;
    public final String name, origin;

    public zzpl(long time, Object value, String name, String origin) {
        this.time = time;
        this.value = value;
        this.name = name;
        this.origin = origin;
    }

    public Object q() {
        return value;
    }
}
