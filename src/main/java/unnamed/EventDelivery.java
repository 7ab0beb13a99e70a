package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface EventDelivery {
    /**
     * Implementations take one event for the given context; callback is passed along as given.
     */
    void deliver(bq context, xp event, TransportScheduleCallback callback);
}
