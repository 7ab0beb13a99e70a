// Stand-in for the Play services connected state (library code the app carried): calls are handed back to
// be run, and a suspension or a disconnect moves the manager back to disconnected.
package unnamed;

import com.google.android.gms.common.api.Result;

public final class Connection extends ConnectionState.ClientCallbacks {
    public Connection(ClientConnectionManager manager) {
        super(manager);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean release() {
        manager.setDisconnectedState(null);
        return true;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        manager.setDisconnectedState(null);
        manager.statusListener.onStateChanged(cause, false);
    }

    @Override
    public <A extends Api.AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call) {
        return call;
    }

    public void finish() {
        release();
    }

    public void dispatch(int cause) {
        onConnectionSuspended(cause);
    }
}
