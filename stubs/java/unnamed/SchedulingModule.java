// Stand-in for the transport runtime's SchedulingModule, whose workScheduler the served jar keeps
// package-private (library code the app carried).
package unnamed;

import android.content.Context;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Yields a WorkScheduler whose schedule calls do nothing with their arguments, where the library's
 * schedules upload jobs.
 */
public final class SchedulingModule {
    private SchedulingModule() {
    }

    public static WorkScheduler workScheduler(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new WorkScheduler() {
            @Override
            public void schedule(TransportContext transportContext, int attemptNumber) {
            }

            @Override
            public void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
            }
        };
    }
}
