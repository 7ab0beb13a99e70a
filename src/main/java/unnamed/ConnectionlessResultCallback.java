/*
 * Handles the completion of an availability check on a ConnectionlessClientManager. It turns the
 * task's outcome into a per-ApiKey result map and an overall connection result, both stored on the
 * manager. It then either finishes connecting and reports success, or stops connecting and reports
 * failure to the manager's listener. Every read and write goes through the manager's static
 * accessors while its lock is held, and threads waiting on the manager's condition are woken once
 * the result is settled.
 */
package unnamed;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.Map;

/**
 * Class for dealing with the result of an availability check on an implicitly connected client.
 */
public final class ConnectionlessResultCallback implements OnCompleteListener<Map<ApiKey<?>, String>> {
    public final ConnectionlessClientManager manager;

    public ConnectionlessResultCallback(final ConnectionlessClientManager manager, ConnectionHelper e) {
        this(manager);
    }

    public ConnectionlessResultCallback(ConnectionlessClientManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<Map<ApiKey<?>, String>> task) {
        // Everything runs under the manager's lock, which is released in finally even if a
        // listener throws.
        ConnectionlessClientManager.getLock(this.manager).lock();
        try {
            // A result that arrives after the manager has stopped connecting is dropped, and no
            // waiter is signalled.
            if (ConnectionlessClientManager.isConnecting(this.manager)) {
                if (task.isSuccessful()) {
                    // On success, each registered client's key maps to RESULT_SUCCESS. The overall
                    // result is not recomputed here, so unless extra results follow, the outcome
                    // depends on the connection result already stored.
                    ConnectionlessClientManager.setResultMap(this.manager, new ArrayMap<>(ConnectionlessClientManager.getClients(this.manager).size()));
                    for (ApiClientEntry apiClientEntry : ConnectionlessClientManager.getClients(this.manager).values()) {
                        ConnectionlessClientManager.getResultMap(this.manager).put(apiClientEntry.getApiKey(), ConnectionResult.RESULT_SUCCESS);
                    }
                } else {
                    // An AvailabilityException carries a ConnectionResult per client; any other
                    // failure is treated below as an internal error.
                    if (task.getException() instanceof AvailabilityException) {
                        AvailabilityException availabilityException = (AvailabilityException) task.getException();
                        ApiKey apiKey;
                        // When filtering, each client's result is checked and may be replaced by
                        // API_UNAVAILABLE; otherwise the exception's map is used as it is.
                        if (ConnectionlessClientManager.isFilteringResults(this.manager)) {
                            ConnectionlessClientManager.setResultMap(this.manager, new ArrayMap<>(ConnectionlessClientManager.getClients(this.manager).size()));
                            for (ApiClientEntry apiClientEntry : ConnectionlessClientManager.getClients(this.manager).values()) {
                                apiKey = apiClientEntry.getApiKey();
                                ConnectionResult result = availabilityException.getConnectionResult(apiClientEntry);
                                if (ConnectionlessClientManager.shouldMarkUnavailable(this.manager, apiClientEntry, result)) {
                                    ConnectionlessClientManager.getResultMap(this.manager).put(apiKey, new ConnectionResult(ConnectionResult.API_UNAVAILABLE));
                                } else {
                                    ConnectionlessClientManager.getResultMap(this.manager).put(apiKey, result);
                                }
                            }
                        } else {
                            ConnectionlessClientManager.setResultMap(this.manager, availabilityException.getResults());
                        }
                        // The overall result is recomputed from the new map.
                        ConnectionlessClientManager.setConnectionResult(this.manager, ConnectionlessClientManager.computeConnectionResult(this.manager));
                    } else {
                        Log.e("ConnectionlessGAC", "Unexpected availability exception", task.getException());
                        // An empty map plus INTERNAL_ERROR makes the check below report failure.
                        ConnectionlessClientManager.setResultMap(this.manager, Collections.emptyMap());
                        ConnectionlessClientManager.setConnectionResult(this.manager, new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
                    }
                }
                // Extra results are merged over the map, replacing entries with the same key, and
                // the overall result is recomputed.
                if (ConnectionlessClientManager.getExtraResults(this.manager) != null) {
                    ConnectionlessClientManager.getResultMap(this.manager).putAll(ConnectionlessClientManager.getExtraResults(this.manager));
                    ConnectionlessClientManager.setConnectionResult(this.manager, ConnectionlessClientManager.computeConnectionResult(this.manager));
                }
                // A null overall result means success.
                if (ConnectionlessClientManager.getConnectionResult(this.manager) == null) {
                    ConnectionlessClientManager.finishConnecting(this.manager);
                    ConnectionlessClientManager.notifySuccess(this.manager);
                } else {
                    // Connecting is cleared before the listener is called, so the listener sees a
                    // manager that is no longer connecting.
                    ConnectionlessClientManager.setConnecting(this.manager, false);
                    ConnectionlessClientManager.getListener(this.manager).onConnectionFailed(ConnectionlessClientManager.getConnectionResult(this.manager));
                }
                // Wakes every waiting thread, on both success and failure.
                ConnectionlessClientManager.getCondition(this.manager).signalAll();
            }
        } finally {
            ConnectionlessClientManager.getLock(this.manager).unlock();
        }
    }
}
