// Stand-in for Play services' Task as the availability callback reads it (library code the app carried).
package unnamed;

public interface ResultTask<T> {
    boolean isSuccessful();

    Exception getException();
}
