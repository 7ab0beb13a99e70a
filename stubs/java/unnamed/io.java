// Stand-in for the transport's payload Encoding under its obfuscated name (library code the app carried).
package unnamed;

public final class io {
}
