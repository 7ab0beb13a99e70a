/*
 * Callbacks a connection reports through: state changes, delivered data and failures.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public interface ConnectionEvents {
	void onStateChanged(int state, boolean hasPorxyError);
	void onDataReady(Bundle data);
	void onFailed(ConnectionResult result);
}
