// Stand-in for Play services' GmsClient (library code the app carried): a client of a Play services
// service, made with a context.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Keeps only the context; the looper, service id, settings and callbacks passed in are ignored.
 */
public abstract class ServiceClient {
    private final Context context;

    protected ServiceClient(Context context, Looper looper, int serviceId, ClientSettings clientSettings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public abstract String getServiceDescriptor();

    public abstract String getStartServiceAction();

    public abstract boolean providesSignIn();

    public abstract Intent getSignInIntent();

    public abstract int getMinApkVersion();

    public abstract IInterface createServiceInterface(IBinder binder);
}
