// Stand-in for Play services' ClientSettings (library code the app carried): the scopes a client asks for.
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public class ClientSettings {
    private final Set<Scope> scopes;

    public ClientSettings(Set<Scope> scopes) {
        this.scopes = scopes;
    }

    /** All requested scopes, under the obfuscated name the fragments call. */
    public final Set<Scope> d() {
        return scopes;
    }
}
