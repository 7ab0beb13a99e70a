/*
 * Binder interface, via IInterface, with one call passing an int status.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteIntListener extends IInterface {
    void notifyStatus(int status);
}
