// Stand-in for Firebase's FirebaseMessaging as the app's copy of its registrar builds it; the served class
// has another, package-private constructor (library code the app carried).
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseMessaging {
    public FirebaseMessaging(FirebaseApp app, FirebaseInstanceId instanceId, TransportProvider transportProvider) {
    }
}
