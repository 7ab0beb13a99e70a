// Stand-in for the transport's synthetic no-op schedule callback, an obfuscated lambda class (library code
// the app carried): errors go to EventSender.handleError.
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public final class dq {
    private static final TransportScheduleCallback INSTANCE = EventSender::handleError;

    private dq() {
    }

    public static TransportScheduleCallback b() {
        return INSTANCE;
    }
}
