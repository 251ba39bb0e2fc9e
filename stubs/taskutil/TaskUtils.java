// Stand-in for Play services' Tasks: a task already completed with a result.
package taskutil;

import tasks.SimpleTask;

public final class TaskUtils {

    private TaskUtils() {
    }

    public static SimpleTask forResult(Object result) {
        SimpleTask task = new SimpleTask();
        task.setResult(result);
        return task;
    }
}
