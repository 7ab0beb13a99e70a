// Stand-in for Play services' GoogleApiClient as the fragments name it (library code the app carried): the
// client a status request runs on, and its callback types.
package unnamed;

public interface Api {
    interface ConnectionCallbacks extends com.google.android.gms.common.api.internal.ConnectionCallbacks {
    }

    interface ConnectionFailedListener extends com.google.android.gms.common.api.internal.OnConnectionFailedListener {
    }
}
