// Stand-in for the keyed value entry LongEntry specializes (library code the app carried).
package unnamed;

public class TypedEntry<T> {
    public final String key;
    public final T value;

    public TypedEntry(String key, T value) {
        this.key = key;
        this.value = value;
    }
}
