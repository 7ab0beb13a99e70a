// Stand-in for the transport runtime module behind SingletonProvider (library code the app carried).
package unnamed;

public final class ComponentModule {
    private ComponentModule() {
    }

    public static ProvidedComponent provideComponent() {
        return new ProvidedComponent();
    }
}
