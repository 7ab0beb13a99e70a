// Stand-in for the transport backend's encoder of the batched log request (AutoBatchedLogRequestEncoder.BatchedLogRequestEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BatchedLogRequestEncoder implements ObjectEncoder<BatchedLogRequest> {
    @Override
    public void encode(BatchedLogRequest value, ObjectEncoderContext context) {
    }
}
