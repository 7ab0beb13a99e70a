// Stand-in for the transport backend's Android client info type, an obfuscated name (library code the app carried).
package unnamed;

public final class wo {
}
