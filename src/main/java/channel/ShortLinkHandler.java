/*
 * Holds a public reference to an AttributionPlugin that is null until assigned.
 */
package channel;

public class ShortLinkHandler {
    public AttributionPlugin plugin;
}
