package unnamed;

// Stand-in for the transport factory FirebaseMessaging sends through (library code the app carried).
public interface TransportProvider {
}
