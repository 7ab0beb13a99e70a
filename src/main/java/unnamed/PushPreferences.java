package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The push settings in the default preferences; a setting never stored counts as on.
 */
public final class PushPreferences {

    public static boolean getBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }
}
