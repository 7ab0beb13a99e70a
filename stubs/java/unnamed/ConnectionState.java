// Stand-in for the Play services client-connection state (library code the app carried): the calls
// ClientConnectionManager makes on its current state, on top of the fragment interface ClientCallbacks.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

public final class ConnectionState {
    private ConnectionState() {
    }

    public abstract static class ClientCallbacks implements unnamed.ClientCallbacks {
        public final ClientConnectionManager manager;

        protected ClientCallbacks(ClientConnectionManager manager) {
            this.manager = manager;
        }

        public void begin() {
        }

        /** Leaves the state; true when the manager may drop its recorded failures. */
        public abstract boolean release();

        public final void onClientConnectionFailed(ConnectionResult result, GoogleApi<?> api, boolean optional) {
            onConnectionFailed(result, api, optional);
        }

        @Override
        public final void disconnect() {
            release();
        }

        @Override
        public void connect() {
        }

        @Override
        public boolean isConnected() {
            return false;
        }

        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }

        @Override
        public void onConnectionFailed(ConnectionResult result, Api<?> api, boolean optional) {
        }

        @Override
        public <A extends Api.AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
