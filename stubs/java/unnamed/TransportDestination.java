// Stand-in for the transport backend's destination (CCTDestination, library code the app carried): the
// payload encodings the default destination takes.
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class TransportDestination {
    public static final TransportDestination DEFAULT = new TransportDestination(Encoding.of("proto"), Encoding.of("json"));

    private final Set<Encoding> encodings;

    private TransportDestination(Encoding... encodings) {
        this.encodings = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(encodings)));
    }

    public Set<Encoding> getSupportedEncodings() {
        return encodings;
    }
}
