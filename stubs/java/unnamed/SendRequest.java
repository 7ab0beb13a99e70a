// Stand-in for the transport runtime's SendRequest and its builder, which the served jar keeps
// package-private (library code the app carried).
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * The builder discards every value set, and build returns an empty request holding none of them.
 */
public final class SendRequest {
    private SendRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setTransportContext(TransportContext context) {
            return this;
        }

        public Builder setEvent(Event<?> event) {
            return this;
        }

        public Builder setTransportName(String transportName) {
            return this;
        }

        public Builder setTransformer(Transformer<?, byte[]> transformer) {
            return this;
        }

        public Builder setEncoding(Encoding encoding) {
            return this;
        }

        public SendRequest build() {
            return new SendRequest();
        }
    }
}
