package connection;

import android.os.IBinder;
import client.ClientBinderHolder;

// A connected client. Its entry is removed from the service's map on disconnect, so a death
// notice needs nothing more.
public class ConnectionRecord implements IBinder.DeathRecipient {
    /**
     * Null until set; holds the client's messenger holder.
     */
    public ClientBinderHolder callbacks;

    @Override
    public void binderDied() {
    }
}
