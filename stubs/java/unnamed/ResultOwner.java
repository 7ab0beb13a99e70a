// Stand-in for the owner NullTransform is made for, which it ignores (library code the app carried).
package unnamed;

public interface ResultOwner {
}
