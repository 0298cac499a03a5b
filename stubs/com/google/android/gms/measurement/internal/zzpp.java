// Stand-in for the outside measurement SDK's utilities: makes the event it is handed.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class zzpp {
    // No name, no event; an empty name is invalid.
    public zzbg M(String name, Bundle params, String origin, long time, boolean checkName) {
        if (name == null) {
            return null;
        }
        if (name.isEmpty()) {
            throw new IllegalArgumentException("Invalid event name");
        }
        return new zzbg(name, params, origin, time);
    }
}
