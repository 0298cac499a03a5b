/*
 * Lazily creates one main-looper `Handler` per manager. That handler copies the object of message
 * 111 or 107 into the matching public field. `prepareHandler` must run before `getHandler` returns
 * non-null. Values land only when the main looper processes each message.
 */
package video;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;

// Keeps the surface (message 111) and render target (message 107) its handler receives.
public class VideoRenderManager {
    Handler handler;
    public SurfaceTexture surface;
    public Object target;

    public static void prepareHandler(VideoRenderManager m) {
        if (m.handler == null) {
            m.handler = new Handler(Looper.getMainLooper(), msg -> {
                if (msg.what == 111) {
                    m.surface = (SurfaceTexture) msg.obj;
                } else if (msg.what == 107) {
                    m.target = msg.obj;
                }
                // Every message is reported as handled, so messages with other codes are consumed
                // without any effect.
                return true;
            });
        }
    }

    public static Handler getHandler(VideoRenderManager m) {
        return m.handler;
    }
}
