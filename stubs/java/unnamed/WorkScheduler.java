// Stand-in for the transport runtime's WorkScheduler (library code the app carried): what it schedules
// uploads with.
package unnamed;

import android.content.Context;

public final class WorkScheduler {
    public final Context context;
    public final EventStore eventStore;
    public final SchedulerConfig config;
    public final Clock clock;

    public WorkScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        this.context = context;
        this.eventStore = eventStore;
        this.config = config;
        this.clock = clock;
    }
}
