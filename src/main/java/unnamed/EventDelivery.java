/*
 * One-method contract that takes an event together with its transport context and a scheduling
 * callback.
 */
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventDelivery {
    void deliver(TransportContext context, EventInternal event, TransportScheduleCallback callback);
}
