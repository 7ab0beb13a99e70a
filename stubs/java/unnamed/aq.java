// Stand-in for the transport runtime's SendRequest and its builder under obfuscated names (library code the
// app carried): the builder keeps what it is given.
package unnamed;

public final class aq {
    public final bq context;
    public final jo<?> event;
    public final String transportName;
    public final lo<?, byte[]> transformer;
    public final io encoding;

    private aq(a builder) {
        this.context = builder.context;
        this.event = builder.event;
        this.transportName = builder.transportName;
        this.transformer = builder.transformer;
        this.encoding = builder.encoding;
    }

    public static a a() {
        return new a();
    }

    public static final class a {
        private bq context;
        private jo<?> event;
        private String transportName;
        private lo<?, byte[]> transformer;
        private io encoding;

        public a e(bq context) {
            this.context = context;
            return this;
        }

        public a c(jo<?> event) {
            this.event = event;
            return this;
        }

        public a f(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public a d(lo<?, byte[]> transformer) {
            this.transformer = transformer;
            return this;
        }

        public a b(io encoding) {
            this.encoding = encoding;
            return this;
        }

        public aq a() {
            return new aq(this);
        }
    }
}
