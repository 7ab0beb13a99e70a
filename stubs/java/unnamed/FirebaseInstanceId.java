// Stand-in for Firebase's FirebaseInstanceId as the app's copy of the registrars builds it; the served
// class keeps its constructor package-private (library code the app carried).
package unnamed;

import com.google.firebase.FirebaseApp;

public final class FirebaseInstanceId {
    public FirebaseInstanceId(FirebaseApp app, qn0 userAgent, ar0 heartBeat, tn0 installations) {
    }
}
