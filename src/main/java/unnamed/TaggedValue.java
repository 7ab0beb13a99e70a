package unnamed;

/**
 * Immutable pairing of a type and a label.
 */
public final class TaggedValue {
    public final h5.d type;

    public final String label;

    public TaggedValue(h5.d type, String label, int index) {
        this.type = type;
        this.label = label;
    }
}
