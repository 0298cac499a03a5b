// Stand-in for the outside measurement SDK's event: keeps what it is made with.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class zzbg {
    public final String name, origin;
    public final Bundle params;
    public final long time;

    public zzbg(String name, Bundle params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }
}
