/*
 * send is schedule with a no-op callback. schedule builds a new SendRequest on each call from the
 * event plus the final fields set in the constructor, then passes the request and the callback to
 * TransportInternal. Nothing is buffered here: one send or schedule makes one transport.send call.
 */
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
    public final TransportInternal transport;

    public EventSender(TransportContext context, String transportName, Encoding encoding, Transformer<T, byte[]> transformer, TransportInternal transport) {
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
        // A caller of send passes no callback of its own, so use schedule to supply one.
        schedule(event, NoOpScheduleCallback.getInstance());
    }

    public void schedule(Event<T> event, TransportScheduleCallback callback) {
        SendRequest.Builder builder = SendRequest.builder();
        builder.setTransportContext(this.context);
        builder.setEvent(event);
        builder.setTransportName(this.transportName);
        builder.setTransformer(this.transformer);
        builder.setEncoding(this.encoding);
        transport.send(builder.build(), callback);
    }
}
