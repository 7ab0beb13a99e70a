package unnamed;

// Stand-in for the result mapping function NullTransform implements (library code the app carried).
public interface ResultMapper {
    Object map(ResultSource source);
}
