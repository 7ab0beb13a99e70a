// Stand-in for the transport backend's encoder of the Android client info (AutoBatchedLogRequestEncoder.AndroidClientInfoEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class AndroidClientInfoEncoder implements ObjectEncoder<AndroidClientInfo> {
    @Override
    public void encode(AndroidClientInfo value, ObjectEncoderContext context) {
    }
}
