// Stand-in for the outside plugin host's method channel: keeps each method and arguments it is handed.
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.List;

public class MethodChannel {
    public final List<Object> calls = new ArrayList<>();

    /**
     * This stub only records the call, while Flutter's channel sends it to the Dart side.
     */
    public void invokeMethod(String method, Object arguments) {
        calls.add(method);
        calls.add(arguments);
    }
}
