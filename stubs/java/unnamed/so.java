// Stand-in for the transport backend's encoder of the log event (to), an obfuscated name (library code the app
// carried).
package unnamed;

public final class so {
}
