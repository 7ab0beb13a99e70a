// Stand-in for a client entry of Play services' connectionless client manager (library code the app
// carried): the API key its availability result is filed under.
package unnamed;

import com.google.android.gms.common.api.internal.ApiKey;

public final class ApiClientEntry {
    private final ApiKey<?> apiKey;

    public ApiClientEntry(ApiKey<?> apiKey) {
        this.apiKey = apiKey;
    }

    public ApiKey<?> getApiKey() {
        return apiKey;
    }
}
