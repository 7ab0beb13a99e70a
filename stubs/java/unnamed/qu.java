// Stand-in for the auth-proxy API options under their obfuscated name (library code the app carried).
package unnamed;

public final class qu {
}
