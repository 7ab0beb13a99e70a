// Stand-in for the transport backend's encoder of the batched log request (uo), an obfuscated name (library code the app
// carried).
package unnamed;

public final class bp {
}
