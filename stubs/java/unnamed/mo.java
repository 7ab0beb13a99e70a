// Stand-in for the transport's Transport (send) under its obfuscated names (library code the app carried).
package unnamed;

import com.google.android.datatransport.Event;

public interface mo<T> {
    void a(Event<T> event);
}
