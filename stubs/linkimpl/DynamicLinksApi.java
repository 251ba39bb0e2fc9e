// Stand-in for the Dynamic Links GoogleApi: runs a call and hands back its task.
package linkimpl;

import tasks.SimpleTask;

public final class DynamicLinksApi {

    /**
     * Runs the call at once on the calling thread (there is no service to wait for), so the task
     * is already done when it is returned. The method kind (1: a write call) makes no difference.
     */
    public SimpleTask execute(int method, GetLinkCall call) {
        SimpleTask task = new SimpleTask();
        call.run(task);
        return task;
    }
}
