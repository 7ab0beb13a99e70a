package unnamed;

/**
 * A lane message that cannot be read.
 */
public class ProtocolParseException extends Exception {
    public ProtocolParseException(String message) {
        super(message);
    }
}
