// Stand-in for the host a library Component belongs to (library code the app carried).
package unnamed;

public interface Host {
}
