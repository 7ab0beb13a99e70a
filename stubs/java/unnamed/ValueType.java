// Stand-in for the library type that a TaggedValue pairs with a label (library code the app carried).
package unnamed;

public interface ValueType {
}
