/*
 * Passes GoogleApiClient connection callbacks to the ConnectionManager given at construction,
 * through that manager's static helpers. Failures are handled under the manager's lock: if
 * resolution is required, state is cleared and a new connection requested, otherwise the failure
 * is handed on. A connect queues a ConnectTask on the manager's worker.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionListener implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public final ConnectionManager owner;

    public ConnectionListener(ConnectionManager manager) {
        this.owner = manager;
    }

    public ConnectionListener(ConnectionManager manager, ConnectionSession session) {
        this(manager);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        ConnectionManager.getLock(this.owner).lock();
        try {
            if (ConnectionManager.isResolutionRequired(this.owner, connectionResult)) {
                ConnectionManager.clearState(this.owner);
                ConnectionManager.requestConnection(this.owner);
            } else {
                ConnectionManager.handleFailure(this.owner, connectionResult);
            }
        } finally {
            ConnectionManager.getLock(this.owner).unlock();
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // When the client reports connected, the worker is checked for null and used while the
        // lock is held, and nothing is queued if it is null; when not connected, the task is
        // queued with no lock or null check.
        if (ConnectionManager.getClient(this.owner).isConnected()) {
            ConnectionManager.getLock(this.owner).lock();
            try {
                if (ConnectionManager.getWorker(this.owner) == null) {
                    return;
                }
                ConnectionManager.getWorker(this.owner).execute(new ConnectTask(this.owner));
            } finally {
                ConnectionManager.getLock(this.owner).unlock();
            }
            return;
        }
        ConnectionManager.getWorker(this.owner).execute(new ConnectTask(this.owner));
    }
}
