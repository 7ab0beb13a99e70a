// Stand-in for Play services' availability check as AvailabilityCache calls it (library code the app
// carried); the answer comes from the served GoogleApiAvailabilityLight.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;

public class AvailabilityProvider {
    public int checkAvailability(Context context, int minVersionCode) {
        return GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context, minVersionCode);
    }
}
