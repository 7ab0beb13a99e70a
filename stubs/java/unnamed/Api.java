// Stand-in for Play services' Api (library code the app carried): an API with its client builder, any client
// and connectable client. GoogleApi extends it with the members the client manager uses.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class Api<O> {
    public abstract static class AbstractClientBuilder {
        public abstract Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }
}
