// Stand-in for Play services' ISignInService (library code the app carried).
package unnamed;

import android.os.IInterface;

public interface SignInService extends IInterface {
}
