/*
 * Holds one public Messenger reference that is null until a caller assigns it.
 */
package client;

import android.os.Messenger;

public class ClientBinderHolder {
    public Messenger messenger;
}
