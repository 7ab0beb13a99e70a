// Stand-in for Play services' sign-in client (library code the app carried): built for the sign-in API, it
// keeps the last sign-in response delivered to it.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.zaj;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class SignInClient implements ApiResult {
    public volatile zaj response;

    public SignInClient(Context context, Looper looper, ClientSettings clientSettings, SignInApi.SignInOptions options,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    public static void handleResponse(SignInClient client, zaj response) {
        client.response = response;
    }

    @Override
    public boolean requiresAvailability() {
        return true;
    }

    @Override
    public int getMinVersionCode() {
        return 12451000;
    }

    @Override
    public void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args) {
        writer.append(prefix).append("response=").println(response);
    }
}
