// Stand-in for the Firebase data encoder built by ln0, under its obfuscated name (library code the app
// carried).
package unnamed;

public final class cn0 {
}
