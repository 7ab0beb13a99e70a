// Stand-in for Play services' GoogleApiClient callback types as ConnectionListener names them (library code
// the app carried).
package unnamed;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class ApiClient {
    private ApiClient() {
    }

    public interface Callbacks extends ConnectionCallbacks {
    }

    public interface FailureListener extends OnConnectionFailedListener {
    }
}
