package unnamed;

// Stand-in for Play services' sign-in API holder (library code the app carried).
public final class SignInApi {
    private SignInApi() {
    }

    public static final class SignInOptions implements ApiOptions {
    }
}
