package unnamed;

import java.io.Closeable;

/**
 * Pending events grouped by context; as a Closeable it must be closed when no longer needed.
 */
public interface EventStore extends Closeable {
    int getCount();

    void removeEvents(Iterable<js> eventInternals);

    long getNextCallTime(bq context);

    boolean hasPendingEvents(bq context);

    Iterable<js> loadBatch(bq context);

    void recordFailure(Iterable<js> eventInternals);

    void recordNextCallTime(bq context, long timestamp);

    js persist(bq context, xp event);

    Iterable<bq> getContexts();
}
