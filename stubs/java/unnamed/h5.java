// Stand-in for an obfuscated library holder whose nested type d TaggedValue pairs with a label (library code
// the app carried).
package unnamed;

public final class h5 {
    private h5() {
    }

    public interface d {
    }
}
