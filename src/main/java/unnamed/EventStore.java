/*
 * Persistence contract for events keyed by TransportContext: persist stores one event, loadBatch
 * and hasPendingEventsFor read what is waiting, recordSuccess and recordFailure take batch
 * outcomes, next-call times are kept per context, and cleanUp returns an int.
 */
package unnamed;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;
import java.io.Closeable;

public interface EventStore extends Closeable {
    int cleanUp();

    void recordSuccess(Iterable<PersistedEvent> events);

    long getNextCallTime(TransportContext context);

    boolean hasPendingEventsFor(TransportContext context);

    Iterable<PersistedEvent> loadBatch(TransportContext context);

    void recordFailure(Iterable<PersistedEvent> events);

    void recordNextCallTime(TransportContext context, long timestamp);

    PersistedEvent persist(TransportContext context, EventInternal event);

    Iterable<TransportContext> loadActiveContexts();
}
