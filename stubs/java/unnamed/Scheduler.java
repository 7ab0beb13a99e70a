// Stand-in for the transport runtime's Scheduler (library code the app carried); its schedule call is the
// EventDelivery fragment.
package unnamed;

public interface Scheduler extends EventDelivery {
}
