// Stand-in for two Play services task bases (library code the app carried): tasks bound to a connection
// state run only while the manager is still in that state (ConnectionTask); dialog redirects start their
// activity when the dialog is clicked (ActivityResultStarter).
package unnamed;

import android.content.DialogInterface;

public abstract class BaseTask implements ResultMessage, DialogInterface.OnClickListener {
    public final ClientCallbacks state;

    protected BaseTask() {
        this(null);
    }

    protected BaseTask(ClientCallbacks state) {
        this.state = state;
    }

    public void execute() {
    }

    public void startActivity() {
    }

    @Override
    public final void deliver(ClientConnectionManager manager) {
        manager.lock.lock();
        try {
            if (ClientConnectionManager.getState(manager) == state) {
                execute();
            }
        } finally {
            manager.lock.unlock();
        }
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            startActivity();
        } finally {
            dialog.dismiss();
        }
    }
}
