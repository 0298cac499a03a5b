// Stand-in for the outside measurement SDK's app info.
package com.google.android.gms.measurement.internal;

public class zzr {
}
