// Stand-in for Play services' task completion listener: runs a success or failure listener on its executor.
package tasks;

import java.util.concurrent.Executor;

public final class ListenerEntry {

    private final Executor executor;
    private volatile SuccessListener successListener;
    private volatile FailureListener failureListener;

    public ListenerEntry(Executor executor, SuccessListener listener) {
        this.executor = executor;
        this.successListener = listener;
    }

    public ListenerEntry(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.failureListener = listener;
    }

    /** Hands the done task's outcome to the listener that matches it, on the executor. */
    void onComplete(SimpleTask task) {
        if (task.isSuccessful()) {
            if (successListener != null) {
                executor.execute(() -> {
                    SuccessListener listener = successListener;
                    if (listener != null) {
                        listener.onSuccess(task.getResult());
                    }
                });
            }
        } else if (failureListener != null) {
            executor.execute(() -> {
                FailureListener listener = failureListener;
                if (listener != null) {
                    listener.onFailure(task.getException());
                }
            });
        }
    }

    /** Drops the listener: it is not called after this, even if its run was already posted. */
    void cancel() {
        successListener = null;
        failureListener = null;
    }
}
