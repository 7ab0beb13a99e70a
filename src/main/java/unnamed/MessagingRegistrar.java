/*
 * A component factory that builds a FirebaseMessaging from the FirebaseApp, FirebaseInstanceId and
 * TransportProvider taken from the container. One shared instance is exposed, and each create call
 * builds a new FirebaseMessaging.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class MessagingRegistrar implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new MessagingRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        FirebaseApp app = container.get(FirebaseApp.class);
        FirebaseInstanceId instanceId = container.get(FirebaseInstanceId.class);
        TransportProvider transportProvider = container.get(TransportProvider.class);
        // Fall back to the registrar's own provider when none is available or JSON is unsupported
        if (transportProvider == null || !CCTDestination.INSTANCE.getSupportedEncodings().contains(Encoding.of("json"))) {
            // The substitute factory replaces even a provider that was found whenever the CCT
            // destination lacks JSON among its supported encodings.
            transportProvider = new FirebaseMessagingRegistrar.DevNullTransportFactory();
        }
        return new FirebaseMessaging(app, instanceId, transportProvider);
    }
}
