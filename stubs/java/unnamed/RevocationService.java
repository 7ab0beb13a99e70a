package unnamed;

import android.os.IInterface;

// Stand-in for Play services' IRevocationService (library code the app carried).
public interface RevocationService extends IInterface {
    void signOut();

    void revokeAccess();
}
