// Stand-in for Play services' AvailabilityException as the connectionless client reads it (library code the
// app carried): the connection result of each API key.
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ApiKey;

import java.util.Map;

public final class AvailabilityException extends Exception {
    private final Map<ApiKey<?>, ConnectionResult> results;

    public AvailabilityException(Map<ApiKey<?>, ConnectionResult> results) {
        this.results = results;
    }

    public ConnectionResult getConnectionResult(ApiClientEntry entry) {
        return results.get(entry.getApiKey());
    }

    public Map<ApiKey<?>, ConnectionResult> getResults() {
        return results;
    }
}
