// Stand-in for Play services' ISignInService proxy over a remote binder (library code the app carried).
package unnamed;

import android.os.IBinder;

public final class SignInServiceProxy implements SignInService {
    private final IBinder remote;

    public SignInServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
