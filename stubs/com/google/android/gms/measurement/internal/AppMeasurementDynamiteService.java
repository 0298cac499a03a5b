// Stand-in for the outside measurement SDK's service: keeps its measurement scope.
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public zzic a;
}
