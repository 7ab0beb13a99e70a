// Stand-in for Play services' sign-in API holder (library code the app carried).
package unnamed;

public final class SignInApi {
    private SignInApi() {
    }

    public static final class SignInOptions implements ApiOptions {
    }
}
