/*
 * Holds an ApiKey and a Boolean TaskCompletionSource in mutable public fields, each returned by a
 * plain getter.
 */
package unnamed;

import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskHolder {

	public ApiKey<?> task;

	public TaskCompletionSource<Boolean> booleanTask;

	public final TaskCompletionSource<Boolean> getBooleanTask() {
		return this.booleanTask;
	}

	public final ApiKey<?> getTask() {
		return this.task;
	}
}
