// Stand-in for the transport backend's encoder of the log request (AutoBatchedLogRequestEncoder.LogRequestEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class LogRequestEncoder implements ObjectEncoder<LogRequest> {
    @Override
    public void encode(LogRequest value, ObjectEncoderContext context) {
    }
}
