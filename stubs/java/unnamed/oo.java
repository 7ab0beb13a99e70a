// Stand-in for the transport's schedule callback under its obfuscated name (library code the app carried).
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface oo extends TransportScheduleCallback {
}
