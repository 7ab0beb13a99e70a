// Stand-in for the auth-proxy client under its obfuscated name (library code the app carried): what
// ProxyClientFactory builds it with.
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class r80 implements ax.f {
    public final Context context;
    public final t10 clientSettings;
    public final qu options;

    public r80(Context context, Looper looper, t10 clientSettings, qu options, fx.b connectionCallbacks,
            fx.c connectionFailedListener) {
        this.context = context;
        this.clientSettings = clientSettings;
        this.options = options;
    }
}
