/*
 * Wraps the application context so every broadcast sent through it is limited to this app's own
 * package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends a broadcast that only this app's own receivers get.
 */
public class LocalBroadcaster {
    private final Context context;

    private LocalBroadcaster(Context context) {
        this.context = context;
    }

    public static LocalBroadcaster getInstance(Context context) {
        return new LocalBroadcaster(context.getApplicationContext());
    }

    public void sendBroadcast(Intent intent) {
        // The intent is copied before the package is set, so the caller's intent keeps its own
        // target.
        context.sendBroadcast(new Intent(intent).setPackage(context.getPackageName()));
    }
}
