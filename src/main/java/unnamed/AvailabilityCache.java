/*
 * Caches Google Play services availability codes per minimum version code. It asks the provider
 * only when there is no exact entry and no higher version cached as 0. Requests that do not need
 * availability return 0 without touching the cache.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.Preconditions;

/**
 * A cache of availability results keyed by the required version code.
 */
public class AvailabilityCache {
    public final SparseIntArray valueCache = new SparseIntArray();
    public GoogleApiAvailabilityLight provider;

    public AvailabilityCache(GoogleApiAvailabilityLight provider) {
        Preconditions.checkNotNull(provider);
        this.provider = provider;
    }

    public void clearCache() {
        this.valueCache.clear();
    }

    public int getAvailability(Context context, GoogleApi.ApiRequest apiRequest) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(apiRequest);
        int availability = 0;
        // This early 0 is not cached.
        if (!apiRequest.requiresAvailability()) {
            return 0;
        }
        int gmsVersionCode = apiRequest.getMinVersionCode();
        // -1 is the default when no entry exists for this version.
        int cached = this.valueCache.get(gmsVersionCode, -1);
        if (cached != -1) {
            return cached;
        }
        // a higher version already cached as 0 settles this one as 0 too
        boolean settledByHigher = false;
        for (int i = 0; i < this.valueCache.size(); i++) {
            int keyAt = this.valueCache.keyAt(i);
            if (keyAt > gmsVersionCode && this.valueCache.get(keyAt) == 0) {
                settledByHigher = true;
                break;
            }
        }
        // Here cached is -1, so availability stays 0 only when a higher version settled it. For
        // example, with {20: 0} cached, a request for 15 returns 0 without asking the provider,
        // while a request for 25 asks it.
        if (!settledByHigher) {
            availability = cached;
        }
        if (availability == -1) {
            availability = provider.isGooglePlayServicesAvailable(context, gmsVersionCode);
        }
        // The answer, including a settled 0, is stored under this version, so later calls return
        // it directly.
        this.valueCache.put(gmsVersionCode, availability);
        return availability;
    }
}
