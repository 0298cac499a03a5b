/*
 * Holds a public AttributionPlugin reference that is null until it is set.
 */
package listener;

import channel.AttributionPlugin;

public class AttributionListener {
    public AttributionPlugin plugin;
}
