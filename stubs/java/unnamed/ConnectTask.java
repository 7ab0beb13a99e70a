// Stand-in for the Play services task that reports the sign-in client's connection to the connecting state
// (library code the app carried): it counts as one more connected client while that state is current.
package unnamed;

import java.util.concurrent.locks.Lock;

public final class ConnectTask implements Runnable {
    private final ConnectionManager state;

    public ConnectTask(ConnectionManager state) {
        this.state = state;
    }

    @Override
    public void run() {
        Lock lock = ConnectionManager.getLock(state);
        lock.lock();
        try {
            if (ClientConnectionManager.getState(state.manager) == state) {
                state.onConnected(null);
            }
        } finally {
            lock.unlock();
        }
    }
}
