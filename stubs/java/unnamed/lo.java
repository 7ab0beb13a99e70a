// Stand-in for the transport's Transformer under its obfuscated name (library code the app carried).
package unnamed;

import com.google.android.datatransport.Transformer;

public interface lo<T, U> extends Transformer<T, U> {
}
