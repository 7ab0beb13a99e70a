// Stand-in for the parcel constructor of Play services' GoogleSignInOptionsExtensionParcelable, which the
// served jar keeps package-private (library code the app carried); the result is the served type.
package unnamed;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

public final class GoogleSignInOptionsExtensionParcelable
        extends com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable {
    public GoogleSignInOptionsExtensionParcelable(int version, final int type, final Bundle options) {
        super(new GoogleSignInOptionsExtension() {
            @Override
            public int getExtensionType() {
                return type;
            }

            @Override
            public Bundle toBundle() {
                return options;
            }

            @Override
            public List<Scope> getImpliedScopes() {
                return Collections.emptyList();
            }
        });
    }
}
