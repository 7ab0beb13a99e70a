// Stand-in for Play services' GoogleSignInOptions with the obfuscated builder call d(Scope) the fragment
// uses (library code the app carried); it wraps the served options.
package unnamed;

import com.google.android.gms.common.api.Scope;

public final class GoogleSignInOptions {
    public final com.google.android.gms.auth.api.signin.GoogleSignInOptions options;

    private GoogleSignInOptions(com.google.android.gms.auth.api.signin.GoogleSignInOptions options) {
        this.options = options;
    }

    public static final class Builder {
        private final com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder builder;

        public Builder() {
            builder = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder();
        }

        public Builder(GoogleSignInOptions from) {
            builder = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.Builder(from.options);
        }

        public Builder d(Scope scope) {
            builder.requestScopes(scope);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(builder.build());
        }
    }
}
