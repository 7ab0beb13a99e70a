// Stand-in for Play services' SignInButtonConfig, which the served jars no longer hold (library code the app
// carried).
package unnamed;

public final class SignInButtonConfig {
    public final int buttonSize;
    public final int colorScheme;

    public SignInButtonConfig(int buttonSize, int colorScheme) {
        this.buttonSize = buttonSize;
        this.colorScheme = colorScheme;
    }
}
