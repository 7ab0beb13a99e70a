package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;

/**
 * Starts Firebase for the app; without Firebase options in the resources it logs and starts
 * nothing.
 */
public final class SdkInitializer {

    public static FirebaseApp init(Context context) {
        return FirebaseApp.initializeApp(context);
    }
}
