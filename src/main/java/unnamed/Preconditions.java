package unnamed;

import java.util.Objects;

/**
 * Simple static methods to be called at the start of your own methods to verify correct arguments
 * and state. If the Caller-supplied condition is not satisfied, an exception is thrown.
 */
public final class Preconditions {

    /**
     * Ensures that a generically defined class detail is set.
     */
    public static <T> void checkSet(T detail, Class<T> clazz) {
        // getCanonicalName is null for anonymous and local classes, so the message then reads
        // "null must be set".
        if (detail == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /**
     * Never returns null, and throws if the parameter is null.
     */
    public static <T> T requireNonNull(T thing) {
        // Throws NullPointerException with no detail message; use requireNonNullWithMessage to
        // supply one.
        return Objects.requireNonNull(thing);
    }

    /**
     * Never returns null, and throws if the parameter is null, using the given error message
     */
    public static <T> T requireNonNullWithMessage(T thing, String errorMessage) {
        // errorMessage becomes the NullPointerException's detail message.
        return Objects.requireNonNull(thing, errorMessage);
    }

}
