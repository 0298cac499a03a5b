// Stand-in for the outside measurement SDK's conditional user property: keeps what it is made with.
package com.google.android.gms.measurement.internal;

public class zzah {
    public String X, Y, g0;
    public zzpl Z;
    public long e0, i0, k0;
    public boolean f0;
    public zzbg h0, j0, l0;

    public zzah(String appId, String origin, zzpl property, long creationTimestamp, boolean active, String triggerEventName,
            zzbg triggeredEvent, long triggerTimeout, zzbg timedOutEvent, long timeToLive, zzbg expiredEvent) {
        X = appId;
        Y = origin;
        Z = property;
        e0 = creationTimestamp;
        f0 = active;
        g0 = triggerEventName;
        h0 = triggeredEvent;
        i0 = triggerTimeout;
        j0 = timedOutEvent;
        k0 = timeToLive;
        l0 = expiredEvent;
    }
}
