// Stand-in for the transport backend's client info type, an obfuscated name (library code the app carried).
package unnamed;

public final class vo {
}
