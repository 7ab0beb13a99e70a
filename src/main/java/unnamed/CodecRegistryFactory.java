/*
 * Builds the JSON DataEncoder for the CCT log-request model types. Each model class is bound to
 * its own encoder on one JsonDataEncoderBuilder, and build() turns those bindings into the
 * returned encoder, so a new model type needs its registration added before build().
 */
package unnamed;

import com.google.android.datatransport.cct.internal.AndroidClientInfo;
import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.LogEvent;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.NetworkConnectionInfo;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public class CodecRegistryFactory {
    /**
     * Registers six class-to-instance pairs on one builder, then returns what build() builds.
     */
    public static DataEncoder createRegistry() {
        // A new builder on every call, so each call builds its own encoder from scratch.
        JsonDataEncoderBuilder builder = new JsonDataEncoderBuilder();
        builder.registerEncoder(BatchedLogRequest.class, new BatchedLogRequestEncoder());
        builder.registerEncoder(LogRequest.class, new LogRequestEncoder());
        builder.registerEncoder(ClientInfo.class, new ClientInfoEncoder());
        builder.registerEncoder(AndroidClientInfo.class, new AndroidClientInfoEncoder());
        builder.registerEncoder(LogEvent.class, new LogEventEncoder());
        builder.registerEncoder(NetworkConnectionInfo.class, new NetworkConnectionInfoEncoder());
        return builder.build();
    }
}
