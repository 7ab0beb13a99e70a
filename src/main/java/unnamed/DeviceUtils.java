package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.webkit.WebSettings;

import com.sybezo.ref.AppManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Device id, user agent and the server settings file in assets.
 */
public final class DeviceUtils {
    public static final String SETTINGS_FILE = "server.properties";

    public static Properties loadProperties(Context context) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(SETTINGS_FILE)) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * The device's Android id, or "" when the system has none.
     */
    public static String readDeviceId() {
        String id = Settings.Secure.getString(AppManager.getInstance().getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The web view's user agent with the device id, so the web server knows which device a login
     * page came from.
     */
    public static String getDeviceUserAgent(Context context) {
        return WebSettings.getDefaultUserAgent(context) + " DEVICE_ID/" + readDeviceId();
    }
}
