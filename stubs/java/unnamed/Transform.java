// Stand-in for the one-argument function type OpFunction implements (library code the app carried).
package unnamed;

public interface Transform {
    Object apply(Object input);
}
