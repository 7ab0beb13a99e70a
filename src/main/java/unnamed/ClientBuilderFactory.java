package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientBuilderFactory extends GoogleApi.ClientBuilder {
    @Override
    public final GoogleApi.ApiRequest buildClient(final Context context, final Looper looper, final ClientSettings clientSettings, final Object o, final Api.ConnectionCallbacks connectionCallbacks, final Api.ConnectionFailedListener connectionFailedListener) {
        // The options object must be a SignInApi.SignInOptions; any other type throws
        // ClassCastException here.
        return new SignInClient(context, looper, clientSettings, (SignInApi.SignInOptions) o, connectionCallbacks, connectionFailedListener);
    }
}
