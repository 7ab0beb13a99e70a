// Stand-in for the transport backend's encoder of the network connection info (zo), an obfuscated name (library code the app
// carried).
package unnamed;

public final class lp {
}
