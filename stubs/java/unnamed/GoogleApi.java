// Stand-in for Play services' Api with the client key, client types and builder the client manager uses
// (library code the app carried).
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class GoogleApi<O> extends Api<O> {
    private final String name;
    private final ClientKey<?> clientKey;

    /**
     * A null client key is accepted here, whereas Play services' Api constructor rejects one.
     */
    public GoogleApi(String name, ClientKey<?> clientKey) {
        this.name = name;
        this.clientKey = clientKey;
    }

    public final String getName() {
        return name;
    }

    public final ClientKey<?> getClientKey() {
        return clientKey;
    }

    public static final class ClientKey<C extends AnyClient> {
    }

    public interface AnyClient extends Api.AnyClient {
    }

    public interface ApiRequest extends AnyClient {
        boolean requiresAvailability();

        int getMinVersionCode();

        void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args);
    }

    public abstract static class ClientBuilder<C extends ApiRequest, O> {
        public abstract C buildClient(Context context, Looper looper, ClientSettings clientSettings, O options,
                GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener);
    }
}
