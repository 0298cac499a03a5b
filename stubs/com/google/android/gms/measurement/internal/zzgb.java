// Stand-in for the outside measurement SDK's service binder.
package com.google.android.gms.measurement.internal;

public class zzgb {
}
