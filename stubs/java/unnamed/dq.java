// Stand-in for the transport's synthetic no-op schedule callback, an obfuscated lambda class (library code
// the app carried): errors go to EventSender.handleError.
package unnamed;

public final class dq {
    private static final oo INSTANCE = EventSender::handleError;

    private dq() {
    }

    public static oo b() {
        return INSTANCE;
    }
}
