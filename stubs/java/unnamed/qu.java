package unnamed;

// Stand-in for the auth-proxy API options under their obfuscated name (library code the app carried).
public final class qu {
}
