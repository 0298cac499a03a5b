/*
 * Holds a public MediaBrowserServiceCompat reference that is null until assigned.
 */
package support;

import androidx.media.MediaBrowserServiceCompat;

public class ServiceHolder {
    public MediaBrowserServiceCompat service;
}
