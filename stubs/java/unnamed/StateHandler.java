// Stand-in for the Play services handler of a client-connection manager (library code the app carried):
// code 1 delivers a posted task on the looper, code 2 rethrows a posted error there.
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class StateHandler extends Handler {
    private final ClientConnectionManager manager;

    public StateHandler(ClientConnectionManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            ((ResultMessage) message.obj).deliver(manager);
        } else if (message.what == 2) {
            throw (RuntimeException) message.obj;
        }
    }
}
