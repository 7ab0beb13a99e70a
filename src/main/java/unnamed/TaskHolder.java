package unnamed;

import com.google.android.gms.common.api.internal.ApiKey;

/**
 * Plain holder with public fields. Both stay null until assigned.
 */
public final class TaskHolder {

	public ApiKey<?> task;

	public BoolTask<Boolean> booleanTask;

	public final BoolTask<Boolean> getBooleanTask() {
		return this.booleanTask;
	}

	public final ApiKey<?> getTask() {
		return this.task;
	}
}
