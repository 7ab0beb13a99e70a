/*
 * A TypedEntry specialised to Long, passing its String and Long straight to the parent.
 */
package unnamed;

public final class LongEntry extends TypedEntry<Long> {
    public LongEntry(final String s, final Long n) {
        super(s, n);
    }
}
