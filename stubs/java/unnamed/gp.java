// Stand-in for the transport backend's encoder of the Android client info (wo), an obfuscated name (library code the app
// carried).
package unnamed;

public final class gp {
}
