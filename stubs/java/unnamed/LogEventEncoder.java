// Stand-in for the transport backend's encoder of the log event (AutoBatchedLogRequestEncoder.LogEventEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogEventEncoder implements ObjectEncoder<LogEvent> {
    @Override
    public void encode(LogEvent value, ObjectEncoderContext context) {
    }
}
