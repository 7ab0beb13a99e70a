// Stand-in for the FirebaseMessagingRegistrar of an older firebase-messaging (library code the app carried):
// its fallback transport factory DevNullTransportFactory, which sends nothing.
package unnamed;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static final class DevNullTransportFactory implements TransportProvider {
    }
}
