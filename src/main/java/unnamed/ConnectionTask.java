/*
 * A task whose execute dispatches the value 1 to its Connection, while the callbacks are handed to
 * BaseTask.
 */
package unnamed;

public final class ConnectionTask extends BaseTask {
  public final Connection connection;

  public ConnectionTask(Connection connection, ClientCallbacks callbacks) {
    super(callbacks);
    this.connection = connection;
  }

  @Override
  public final void execute() {
    this.connection.dispatch(1);
  }
}
