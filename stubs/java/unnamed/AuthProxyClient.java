// Stand-in for the auth-proxy client (library code the app carried; the served one is obfuscated and takes
// other callback types), as ProxyClientFactory builds it.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class AuthProxyClient implements Api.Client {
    public AuthProxyClient(Context context, Looper looper, ClientSettings clientSettings, AuthProxyOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }
}
