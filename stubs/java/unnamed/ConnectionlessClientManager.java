// Stand-in for Play services' connectionless client manager (library code the app carried): the state an
// availability check updates; success and failure are reported to its ConnectionEvents.
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Holds the lock, its condition, the connecting flag and the per-API results that an availability
 * check reads and writes through static accessors; computeConnectionResult returns the first
 * unsuccessful result, and success or failure is reported to the ConnectionEvents given at
 * construction.
 */
public final class ConnectionlessClientManager {
    public final Lock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public final Map<?, ApiClientEntry> clients;
    public final boolean filtering;
    public final ConnectionEvents events;
    public boolean connecting;
    public Map<ApiKey<?>, ConnectionResult> resultMap;
    public ConnectionResult connectionResult;

    public ConnectionlessClientManager(Map<?, ApiClientEntry> clients, boolean filtering, ConnectionEvents events) {
        this.clients = clients;
        this.filtering = filtering;
        this.events = events;
    }

    public static Lock getLock(ConnectionlessClientManager m) {
        return m.lock;
    }

    public static Condition getCondition(ConnectionlessClientManager m) {
        return m.condition;
    }

    public static boolean isConnecting(ConnectionlessClientManager m) {
        return m.connecting;
    }

    public static void setConnecting(ConnectionlessClientManager m, boolean connecting) {
        m.connecting = connecting;
    }

    public static Map<?, ApiClientEntry> getClients(ConnectionlessClientManager m) {
        return m.clients;
    }

    public static boolean isFilteringResults(ConnectionlessClientManager m) {
        return m.filtering;
    }

    public static Map<ApiKey<?>, ConnectionResult> getResultMap(ConnectionlessClientManager m) {
        return m.resultMap;
    }

    public static void setResultMap(ConnectionlessClientManager m, Map<ApiKey<?>, ConnectionResult> results) {
        m.resultMap = results;
    }

    public static Map<ApiKey<?>, ConnectionResult> getExtraResults(ConnectionlessClientManager m) {
        return null;
    }

    public static ConnectionResult getConnectionResult(ConnectionlessClientManager m) {
        return m.connectionResult;
    }

    public static void setConnectionResult(ConnectionlessClientManager m, ConnectionResult result) {
        m.connectionResult = result;
    }

    /** The first failed result, or null when every client succeeded. */
    public static ConnectionResult computeConnectionResult(ConnectionlessClientManager m) {
        for (ConnectionResult result : m.resultMap.values()) {
            if (!result.isSuccess()) {
                return result;
            }
        }
        return null;
    }

    /** A failure that nothing can resolve marks the API unavailable. */
    public static boolean shouldMarkUnavailable(ConnectionlessClientManager m, ApiClientEntry entry, ConnectionResult result) {
        return !result.isSuccess() && !result.hasResolution();
    }

    public static void finishConnecting(ConnectionlessClientManager m) {
        m.connecting = false;
    }

    public static void notifySuccess(ConnectionlessClientManager m) {
        m.events.onDataReady(null);
    }

    public static OnConnectionFailedListener getListener(ConnectionlessClientManager m) {
        return m.events::onFailed;
    }
}
