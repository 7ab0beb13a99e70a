// Stand-in for Firebase's FirebaseMessaging as the app's copy of its registrar builds it; the served class
// has another, package-private constructor (library code the app carried).
package unnamed;

public final class FirebaseMessaging {
    public FirebaseMessaging(AppInstance app, FirebaseInstanceId instanceId, TransportProvider transportProvider) {
    }
}
