// Stand-in for the obfuscated type whose instances ClassNameComparator orders by class name (library code
// the app carried).
package unnamed;

public interface hu {
}
