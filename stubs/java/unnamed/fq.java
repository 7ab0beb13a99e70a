// Stand-in for the transport runtime's TransportInternal (send with callback) under its obfuscated names
// (library code the app carried).
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface fq {
    void a(aq request, TransportScheduleCallback callback);
}
