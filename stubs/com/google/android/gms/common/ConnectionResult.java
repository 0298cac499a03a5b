// Stand-in for the outside services SDK's connection result: keeps its error code.
package com.google.android.gms.common;

public class ConnectionResult {
    public int Y;
}
