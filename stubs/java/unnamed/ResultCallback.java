// Stand-in for Play services' OnCompleteListener under the name the fragments use (library code the app
// carried).
package unnamed;

public interface ResultCallback<T> {
    void onComplete(ResultTask<T> task);
}
