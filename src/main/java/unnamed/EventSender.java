package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * Wraps each event with this sender's context, transport name, transformer and encoding, and hands
 * it to the transport.
 */
public final class EventSender<T> implements Transport<T> {
    public final TransportContext context;
    public final String transportName;
    public final Encoding encoding;
    public final Transformer<T, byte[]> transformer;
    public final fq transport;

    public EventSender(TransportContext context, String transportName, Encoding encoding, Transformer<T, byte[]> transformer, fq transport) {
        this.context = context;
        this.transportName = transportName;
        this.encoding = encoding;
        this.transformer = transformer;
        this.transport = transport;
    }

    public static void handleError(Exception error) {
    }

    @Override
    public void send(Event<T> event) {
        schedule(event, dq.b());
    }

    public void schedule(Event<T> event, TransportScheduleCallback callback) {
        fq transport = this.transport;
        aq.a builder = aq.a();
        builder.e(this.context);
        builder.c(event);
        builder.f(this.transportName);
        builder.d(this.transformer);
        builder.b(this.encoding);
        transport.a(builder.a(), callback);
    }
}
