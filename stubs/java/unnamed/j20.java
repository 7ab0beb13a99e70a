// Stand-in for an obfuscated null check (Preconditions.checkNotNull) the library Component calls (library
// code the app carried).
package unnamed;

public final class j20 {
    private j20() {
    }

    public static <T> T k(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
