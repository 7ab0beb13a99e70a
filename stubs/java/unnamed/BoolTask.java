// Stand-in for Play services' TaskCompletionSource under the name TaskHolder uses (library code the app
// carried).
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public class BoolTask<T> extends TaskCompletionSource<T> {
}
