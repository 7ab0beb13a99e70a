/*
 * Keeps a PendingResults store in step by removing each pending result from its results collection
 * when notified that the result was removed.
 */
package unnamed;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class PendingResultRemover implements ResultRemovalListener {
    public final PendingResults pendingResults;

    public PendingResultRemover(final PendingResults mResultStore) {
        this.pendingResults = mResultStore;
    }

    @Override
    public final void onResultRemoved(final BasePendingResult<?> basePendingResult) {
        this.pendingResults.results.remove(basePendingResult);
    }
}
