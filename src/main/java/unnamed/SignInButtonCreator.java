/*
 * Binder interface that creates a sign-in button across processes from a wrapped object and a
 * config.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface SignInButtonCreator extends IInterface {
    ObjectWrapper createSignInButton(final ObjectWrapper wrapper, final SignInButtonConfig config) throws RemoteException;
}
