package unnamed;

// Stand-in for the owner NullTransform is made for, which it ignores (library code the app carried).
public interface ResultOwner {
}
