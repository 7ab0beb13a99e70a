// Stand-in for Play services' GoogleApiClient callback types under their obfuscated names (library code the
// app carried).
package unnamed;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class fx {
    private fx() {
    }

    public interface b extends ConnectionCallbacks {
    }

    public interface c extends OnConnectionFailedListener {
    }
}
