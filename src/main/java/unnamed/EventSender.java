package unnamed;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;

/**
 * Wraps each event with this sender's context, transport name, transformer and encoder, and hands
 * it to the transport.
 */
public final class EventSender<T> implements mo<T> {
    public final bq context;
    public final String transportName;
    public final io encoder;
    public final Transformer<T, byte[]> transformer;
    public final fq transport;

    public EventSender(bq context, String transportName, io encoder, Transformer<T, byte[]> transformer, fq transport) {
        this.context = context;
        this.transportName = transportName;
        this.encoder = encoder;
        this.transformer = transformer;
        this.transport = transport;
    }

    public static void handleError(Exception error) {
    }

    @Override
    public void a(Event<T> event) {
        sendEventWithPriority(event, dq.b());
    }

    public void sendEventWithPriority(Event<T> event, TransportScheduleCallback priority) {
        fq transport = this.transport;
        aq.a builder = aq.a();
        builder.e(this.context);
        builder.c(event);
        builder.f(this.transportName);
        builder.d(this.transformer);
        builder.b(this.encoder);
        transport.a(builder.a(), priority);
    }
}
