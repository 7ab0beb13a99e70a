package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * Keeps the push registration id and reports it to the auction web server.
 */
public class PushTokenManager {
    private static final PushTokenManager instance = new PushTokenManager();

    private String token;

    public static PushTokenManager getInstance() {
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores the id in the default preferences and sends it off the main thread; a failed send is
     * only logged.
     */
    public void sendToServer(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("push_token", token).apply();
        final String path = "/comn/updatePushToken.do?appOsTypeCd=aos&pushToken=" + AuctionStateManager.encode(token);
        new Thread() {
            @Override
            public void run() {
                try {
                    AuctionStateManager.httpGet(path);
                } catch (IOException e) {
                    Logger.error(e.toString());
                }
            }
        }.start();
    }
}
