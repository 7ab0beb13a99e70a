// Stand-in for Firebase's encoder-config builder under its obfuscated name (library code the app carried):
// it takes each type with its encoder and builds an encoder of them.
package unnamed;

public final class ln0 {
    public ln0 f(Class<?> type, Object encoder) {
        return this;
    }

    public cn0 c() {
        return new cn0();
    }
}
