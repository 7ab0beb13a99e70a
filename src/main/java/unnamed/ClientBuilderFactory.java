/*
 * Builds sign-in clients for the GoogleApi client machinery by passing the context, looper,
 * settings and callbacks straight to a new SignInClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class ClientBuilderFactory extends GoogleApi.ClientBuilder {
    @Override
    public final GoogleApi.ApiRequest buildClient(final Context context, final Looper looper, final ClientSettings clientSettings, final Object o, final GoogleApiClient.ConnectionCallbacks connectionCallbacks, final GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The untyped options argument is cast to SignInApi.SignInOptions, so any other non-null
        // type throws ClassCastException here.
        return new SignInClient(context, looper, clientSettings, (SignInApi.SignInOptions) o, connectionCallbacks, connectionFailedListener);
    }
}
