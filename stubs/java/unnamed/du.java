package unnamed;

// Stand-in for the obfuscated owner that makes a ClassNameComparator (library code the app carried).
public final class du {
}
