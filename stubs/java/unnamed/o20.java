// Stand-in for the same safe-parcel reader under another obfuscated name (library code the app carried).
package unnamed;

public final class o20 extends SafeParcelReader {
    private o20() {
    }
}
