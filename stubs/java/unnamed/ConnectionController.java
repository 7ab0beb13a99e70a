// Stand-in for the Play services client-connection interface that ClientConnectionManager implements
// (library code the app carried).
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Result;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ConnectionController {
    ConnectionResult blockingConnect();

    void connect();

    boolean isConnected();

    void finishIfConnected();

    void clearConnectionFailures();

    void onRelease();

    <A extends GoogleApi.AnyClient, T extends ApiCall<? extends Result, A>> T executeRequest(T call);

    void dump(String prefix, FileDescriptor descriptor, PrintWriter writer, String[] args);
}
