// Stand-in for Play services' ClientSettings under its obfuscated name (library code the app carried).
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class t10 extends ClientSettings {
    public t10(Set<Scope> scopes) {
        super(scopes);
    }
}
