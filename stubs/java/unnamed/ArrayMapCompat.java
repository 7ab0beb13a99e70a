// Stand-in for the ArrayMap the library sized to its client count (library code the app carried).
package unnamed;

import androidx.collection.ArrayMap;

public final class ArrayMapCompat<K, V> extends ArrayMap<K, V> {
    public ArrayMapCompat(int capacity) {
        super(capacity);
    }
}
