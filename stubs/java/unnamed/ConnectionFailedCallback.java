// Stand-in for the Play services callbacks a client-connection manager receives from its clients (library
// code the app carried).
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;

public interface ConnectionFailedCallback extends ConnectionCallbacks {
    void onClientConnectionFailed(ConnectionResult result, GoogleApi<?> api, boolean optional);
}
