// Stand-in for Play services' IRevocationService (library code the app carried).
package unnamed;

import android.os.IInterface;

public interface RevocationService extends IInterface {
    void signOut();

    void revokeAccess();
}
