// Stand-in for the transport backend's encoder of the network connection info (AutoBatchedLogRequestEncoder.NetworkConnectionInfoEncoder, a
// private class; library code the app carried): it writes no fields.
package unnamed;

import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class NetworkConnectionInfoEncoder implements ObjectEncoder<NetworkConnectionInfo> {
    @Override
    public void encode(NetworkConnectionInfo value, ObjectEncoderContext context) {
    }
}
