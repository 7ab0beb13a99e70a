/*
 * Immutable pair of a value type and a label, both set at construction.
 */
package unnamed;

public final class TaggedValue {
    public final ValueType type;

    public final String label;

    public TaggedValue(ValueType type, String label, int index) {
        this.type = type;
        this.label = label;
    }
}
