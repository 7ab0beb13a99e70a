package unnamed;

/**
 * The auction schedule could not give or take an item.
 */
public class ScheduleException extends Exception {
    public ScheduleException(String message) {
        super(message);
    }
}
