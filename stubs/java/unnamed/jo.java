// Stand-in for the transport's Event under its obfuscated name (library code the app carried).
package unnamed;

import com.google.android.datatransport.Event;

public abstract class jo<T> extends Event<T> {
}
