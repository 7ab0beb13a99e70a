// Stand-in for the transport factory FirebaseMessaging sends through (library code the app carried).
package unnamed;

public interface TransportProvider {
}
