package unnamed;

import android.os.IInterface;

// Stand-in for Play services' ISignInService (library code the app carried).
public interface SignInService extends IInterface {
}
