// Stand-in for the transport runtime's SchedulingModule under its obfuscated method name (library code the
// app carried).
package unnamed;

import android.content.Context;

public final class SchedulingModule {
    private SchedulingModule() {
    }

    public static WorkScheduler a(Context context, EventStore eventStore, SchedulerConfig config, Clock clock) {
        return new WorkScheduler();
    }
}
