// Stand-in for the transport runtime's TransportInternal (send with callback), which the served jar keeps
// package-private (library code the app carried).
package unnamed;

import com.google.android.datatransport.TransportScheduleCallback;

public interface TransportInternal {
    void send(SendRequest request, TransportScheduleCallback callback);
}
