// Stand-in for the outside measurement SDK's logger: each level keeps what it is handed.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.List;

public class zzgu {
    public final Level n0 = new Level(), o0 = new Level();

    public static class Level {
        public final List<Object> logged = new ArrayList<>();

        public void a(String msg) {
            logged.add(msg);
        }

        public void b(Object arg, String msg) {
            logged.add(msg);
            logged.add(arg);
        }
    }
}
