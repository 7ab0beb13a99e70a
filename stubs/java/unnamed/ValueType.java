// Stand-in for the library type that a TaggedValue pairs with a label (library code the app carried; no jar
// on the class path holds it).
package unnamed;

public interface ValueType {
}
