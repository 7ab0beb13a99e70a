// Stand-in for the transport backend's encoder of the client info (vo), an obfuscated name (library code the app
// carried).
package unnamed;

public final class dp {
}
