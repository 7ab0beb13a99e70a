// Stand-in for the Firebase data encoder built by ln0, under its obfuscated name (library code the app
// carried): the encoder registered for each type.
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class cn0 {
    public final Map<Class<?>, Object> encoders;

    public cn0(Map<Class<?>, Object> encoders) {
        this.encoders = Collections.unmodifiableMap(new LinkedHashMap<>(encoders));
    }
}
