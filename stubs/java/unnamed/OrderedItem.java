// Stand-in for the library type whose instances ClassNameComparator orders by class name (library code the
// app carried; no jar on the class path holds it).
package unnamed;

public interface OrderedItem {
}
