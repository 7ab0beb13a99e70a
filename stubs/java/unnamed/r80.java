// Stand-in for the auth-proxy client under its obfuscated name (library code the app carried), as
// ProxyClientFactory builds it.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class r80 implements ax.f {
    public r80(Context context, Looper looper, ClientSettings clientSettings, AuthProxyOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }
}
