package unnamed;

import android.util.Log;

/**
 * The app's log: errors and debug lines go to logcat under one tag.
 */
public final class Logger {
    public static final String TAG = "sybezo";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(TAG, tag + ": " + message);
    }
}
