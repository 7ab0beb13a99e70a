/*
 * A mapper that ignores both its owner and its source and always returns null.
 */
package unnamed;

public final class NullTransform implements ResultMapper {
    public NullTransform(ResultOwner owner) {}

    @Override
    public final Object map(ResultSource source) {
        return null;
    }
}
