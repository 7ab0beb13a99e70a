package unnamed;

// Stand-in for the same safe-parcel reader under another obfuscated name (library code the app carried).
public final class o20 extends SafeParcelReader {
    private o20() {
    }
}
