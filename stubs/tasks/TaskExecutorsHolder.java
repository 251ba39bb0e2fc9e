// Stand-in for Play services' TaskExecutors: the executor that runs task listeners on the main thread.
package tasks;

import executors.MainThreadExecutor;

public final class TaskExecutorsHolder {

    public static final MainThreadExecutor mainThread = new MainThreadExecutor();

    private TaskExecutorsHolder() {
    }
}
