// Stand-in for Firebase's encoder-config builder under its obfuscated name (library code the app carried):
// it keeps each registered type with its encoder and builds an encoder registry of them.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ln0 {
    private final Map<Class<?>, Object> encoders = new LinkedHashMap<>();

    public ln0 f(Class<?> type, Object encoder) {
        encoders.put(type, encoder);
        return this;
    }

    public cn0 c() {
        return new cn0(encoders);
    }
}
