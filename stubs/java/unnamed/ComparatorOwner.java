// Stand-in for the library type that makes a ClassNameComparator (library code the app carried; no jar on
// the class path holds it).
package unnamed;

public final class ComparatorOwner {
}
