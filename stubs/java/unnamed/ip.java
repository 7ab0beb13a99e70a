// Stand-in for the transport backend's encoder of the log request (xo), an obfuscated name (library code the app
// carried).
package unnamed;

public final class ip {
}
