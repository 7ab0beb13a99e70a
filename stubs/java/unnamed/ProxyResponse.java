// Stand-in for the parcel constructor of Play services' ProxyResponse, which the served jar keeps
// package-private (library code the app carried); the result is the served response type.
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public final class ProxyResponse extends com.google.android.gms.auth.api.proxy.ProxyResponse {
    public ProxyResponse(int version, int serviceStatus, PendingIntent recovery, int statusCode, Bundle headers, byte[] body) {
        super(serviceStatus, recovery, statusCode, headers, body);
    }
}
