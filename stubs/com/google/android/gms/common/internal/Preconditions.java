// Stand-in for the outside services SDK's argument checks.
package com.google.android.gms.common.internal;

public class Preconditions {
    public static String g(String s) {
        return d(s);
    }

    public static String d(String s) {
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }

    public static void i(String message, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(message);
        }
    }
}
