// Stand-in for Play services' SignInButtonConfig, which the served jars no longer hold (library code the app
// carried).
package unnamed;

public final class SignInButtonConfig {
}
