// Stand-in for the result mapping function NullTransform implements (library code the app carried).
package unnamed;

public interface ResultMapper {
    Object map(ResultSource source);
}
