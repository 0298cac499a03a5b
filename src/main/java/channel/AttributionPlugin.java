/*
 * Exposes one public Flutter MethodChannel field that is null until a caller sets it.
 */
package channel;

import io.flutter.plugin.common.MethodChannel;

public class AttributionPlugin {
    public MethodChannel channel;
}
