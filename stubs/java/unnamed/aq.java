// Stand-in for the transport runtime's SendRequest and its builder under obfuscated names (library code the
// app carried).
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

public final class aq {
    private aq() {
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        public a e(TransportContext context) {
            return this;
        }

        public a c(Event<?> event) {
            return this;
        }

        public a f(String transportName) {
            return this;
        }

        public a d(Transformer<?, byte[]> transformer) {
            return this;
        }

        public a b(Encoding encoding) {
            return this;
        }

        public aq a() {
            return new aq();
        }
    }
}
