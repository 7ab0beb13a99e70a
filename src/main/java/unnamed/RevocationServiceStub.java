/*
 * Binder stub under the revocation-service descriptor that turns transaction code 1 into signOut
 * and 2 into revokeAccess, returning true for those and false for any other code.
 */
package unnamed;

import android.os.Parcel;

public abstract class RevocationServiceStub extends BinderStub implements RevocationService {
    public RevocationServiceStub() {
        super("com.google.android.gms.auth.api.signin.internal.IRevocationService");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                signOut();
                break;
            case 2:
                revokeAccess();
                break;
            default:
                return false;
        }
        return true;
    }
}
