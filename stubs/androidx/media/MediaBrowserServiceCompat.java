// Stand-in for the outside media browser service: keeps its connections by client binder.
package androidx.media;

import java.util.HashMap;

public class MediaBrowserServiceCompat {
    public final HashMap<Object, Object> f0 = new HashMap<>();
}
