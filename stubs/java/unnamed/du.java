// Stand-in for the obfuscated owner that makes a ClassNameComparator (library code the app carried).
package unnamed;

public final class du {
}
