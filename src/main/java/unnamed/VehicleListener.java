package unnamed;

/**
 * Host of a VehicleFragment.
 */
public interface VehicleListener {
}
