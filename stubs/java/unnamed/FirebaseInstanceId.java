// Stand-in for Firebase's FirebaseInstanceId as the app's copy of the registrars builds it; the served
// class keeps its constructor package-private (library code the app carried).
package unnamed;

import com.google.firebase.FirebaseApp;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class FirebaseInstanceId {
    public FirebaseInstanceId(FirebaseApp app, UserAgentPublisher userAgent, HeartBeatInfo heartBeat, FirebaseInstallationsApi installations) {
    }
}
