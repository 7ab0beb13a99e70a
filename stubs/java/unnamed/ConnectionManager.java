// Stand-in for the Play services connecting state (library code the app carried): it waits until each
// client of the manager has connected, then moves the manager to connected; a failed required API moves it
// to disconnected with that result.
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;

public final class ConnectionManager extends ConnectionState.ClientCallbacks {
    private final Lock lock;

    /**
     * Only the manager and lock are kept: the client settings, optional-API map, availability
     * checker, sign-in builder and context are ignored here, whereas Play services' connecting
     * state keeps them to connect its clients and sign-in client.
     */
    public ConnectionManager(ClientConnectionManager manager, ClientSettings clientSettings,
            Map<GoogleApi<?>, Boolean> optionalApis, GoogleApiAvailabilityLight availability,
            GoogleApi.ClientBuilder<? extends ApiResult, ApiOptions> signInBuilder, Lock lock, Context context) {
        super(manager);
        this.lock = lock;
    }

    @Override
    public void begin() {
        manager.pendingCount = manager.clients.size();
        if (manager.pendingCount == 0) {
            finish(null);
        }
    }

    @Override
    public void onConnected(Bundle hint) {
        if (--manager.pendingCount <= 0) {
            finish(hint);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result, Api<?> api, boolean optional) {
        if (api instanceof GoogleApi) {
            manager.connectionResults.put(((GoogleApi<?>) api).getClientKey(), result);
        }
        if (optional) {
            onConnected(null);
        } else {
            handleFailure(this, result);
        }
    }

    @Override
    public boolean release() {
        manager.setDisconnectedState(null);
        return true;
    }

    private void finish(Bundle hint) {
        manager.setConnectedState();
        manager.statusListener.onDataReady(hint);
    }

    public static Lock getLock(ConnectionManager state) {
        return state.lock;
    }

    public static boolean isResolutionRequired(ConnectionManager state, ConnectionResult result) {
        return result.hasResolution();
    }

    public static void clearState(ConnectionManager state) {
        state.manager.connectionResults.clear();
    }

    public static void requestConnection(ConnectionManager state) {
        state.begin();
    }

    public static void handleFailure(ConnectionManager state, ConnectionResult result) {
        state.manager.setDisconnectedState(result);
        state.manager.statusListener.onFailed(result);
    }

    public static ClientConnectionManager getClient(ConnectionManager state) {
        return state.manager;
    }

    public static Executor getWorker(ConnectionManager state) {
        return GacExecutors.getExecutor();
    }
}
