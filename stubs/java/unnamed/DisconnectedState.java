// Stand-in for the Play services disconnected state (library code the app carried): connect moves the
// manager on to connecting.
package unnamed;

public final class DisconnectedState extends ConnectionState.ClientCallbacks {
    public DisconnectedState(ClientConnectionManager manager) {
        super(manager);
    }

    @Override
    public void connect() {
        manager.setConnectingState();
    }

    @Override
    public boolean release() {
        return true;
    }
}
