// Stand-in for Play services' Api under its obfuscated name (library code the app carried): an API with its
// client builder (a), any client (b) and connectable client (f). GoogleApi is the same under readable names.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class ax<O> {
    public abstract static class a {
        public abstract f c(Context context, Looper looper, ClientSettings clientSettings, Object options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }

    public interface b {
    }

    public interface f extends b {
    }
}
