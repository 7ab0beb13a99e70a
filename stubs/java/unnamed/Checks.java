// Stand-in for Play services' Preconditions under the name AvailabilityCache uses (library code the app
// carried).
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }
}
