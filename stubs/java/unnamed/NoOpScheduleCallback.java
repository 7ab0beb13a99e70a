// Stand-in for the transport's synthetic no-op schedule callback, a lambda class of TransportImpl (library
// code the app carried): errors go to EventSender.handleError.
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public final class NoOpScheduleCallback {
    private static final TransportScheduleCallback INSTANCE = EventSender::handleError;

    private NoOpScheduleCallback() {
    }

    public static TransportScheduleCallback getInstance() {
        return INSTANCE;
    }
}
