// Stand-in for the transport runtime (library code the app carried), made of its clocks, scheduler,
// uploader and work initializer.
package unnamed;

public final class TransportRuntime {
    public TransportRuntime(Clock eventClock, Clock uptimeClock, Scheduler scheduler, Uploader uploader, WorkInitializer initializer) {
    }
}
