// Stand-in for Play services' listener told when a pending result is done (library code the app carried).
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public interface ResultRemovalListener {
    void onResultRemoved(BasePendingResult<?> result);
}
