/*
 * Builds the auth-proxy API client: buildClient passes the context, looper, client settings and
 * both connection listeners directly to a new AuthProxyClient, with the generic options object
 * taken as AuthProxyOptions.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.AuthProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ProxyClientFactory extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // options must be an AuthProxyOptions; any other type throws ClassCastException here.
        return new AuthProxyClient(context, looper, clientSettings, (AuthProxyOptions) options, connectionCallbacks, connectionFailedListener);
    }
}
