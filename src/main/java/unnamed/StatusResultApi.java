/*
 * Requests a Status through a GoogleApiClient and returns a PendingResult that delivers it later.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public interface StatusResultApi {

    PendingResult<Status> requestStatus(GoogleApiClient request);
}
