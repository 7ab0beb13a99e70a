// Stand-in for the transport backend's encoder of the client info (AutoBatchedLogRequestEncoder.ClientInfoEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClientInfoEncoder implements ObjectEncoder<ClientInfo> {
    @Override
    public void encode(ClientInfo value, ObjectEncoderContext context) {
    }
}
