/*
 * Contract between a Google API client connection and its manager: connect, disconnect and
 * isConnected drive the link, the on- methods report changes, and execute takes API method calls.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

public interface ClientCallbacks {
    void connect();

    void onConnectionSuspended(int cause);

    boolean isConnected();

    void disconnect();

    void onConnected(Bundle bundle);

    <A extends Api.AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call);

    void onConnectionFailed(ConnectionResult connectionResult, Api<?> api, boolean isOptional);
}
