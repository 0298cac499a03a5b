/*
 * When this class initializes, it looks up the hidden ActivityThread class by reflection and
 * fetches its performStopActivity overloads, making them accessible for invoking.
 */
package compat;

import android.os.IBinder;
import java.lang.reflect.Method;

// The activity thread's performStopActivity variants, looked up once; null where absent.
public class ActivityRecreator {
    public static Method performStop = find(IBinder.class, boolean.class);
    public static Method performStopWithReason = find(IBinder.class, boolean.class, String.class);

    static Method find(Class<?>... params) {
        try {
            Method m = Class.forName("android.app.ActivityThread").getDeclaredMethod("performStopActivity", params);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }
}
