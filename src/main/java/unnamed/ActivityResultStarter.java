/*
 * Launches the stored Intent for a result through the stored Activity, using the fixed request
 * code, and does nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class ActivityResultStarter extends BaseTask {

	public final Intent intent;

	public final int requestCode;

	public final Activity activity;

	@Override
	public final void startActivity() {
		Intent intent = this.intent;
		if (intent != null) {
			// Android returns this request code with the result, so the caller can tell which
			// launch the result belongs to.
			this.activity.startActivityForResult(intent, this.requestCode);
		}

	}

	public ActivityResultStarter(final Intent intent, final Activity activity, final int requestCode) {
		this.intent = intent;
		this.activity = activity;
		this.requestCode = requestCode;
	}
}
