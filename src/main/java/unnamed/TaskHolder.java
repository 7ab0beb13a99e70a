package unnamed;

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
