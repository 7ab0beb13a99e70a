package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

// Stand-in for Play services' listener told when a pending result is done (library code the app carried).
public interface ResultRemovalListener {
    void onResultRemoved(BasePendingResult<?> result);
}
