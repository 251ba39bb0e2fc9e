package asia.postas.frp.frappuccino;

import dispatch.CoroutineContextHolder;

import webviews.DeepLinkBlock;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import support.RuntimeUtils;

import context.EmptyContext;
import context.InterceptorKey;
import context.TaskContext;

import java.util.concurrent.locks.LockSupport;

import async.BlockingTask;
import async.DispatcherHolder;
import async.FailedResult;
import async.JobStates;
import async.PendingState;
import async.ThreadEventLoop;
import async.ThreadLoops;

public final class DeepLinkActivity extends AppCompatActivity {
    public boolean enterAnimationDone;

    // Runs the deep link block on the current thread and waits until it has completed.
    public final void awaitDeferredResult() {
        // Any throwable is rethrown unchecked through sneakyThrow. This covers the interrupt below
        // and the block's failure cause.
        try {
            FailedResult failure = null;
            DeepLinkBlock block = new DeepLinkBlock(this, null);
            EmptyContext emptyContext = EmptyContext.INSTANCE;
            Thread thread = Thread.currentThread();
            InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
            ThreadEventLoop eventLoop = ThreadLoops.currentLoop();
            TaskContext combined = RuntimeUtils.newContext(emptyContext, eventLoop, true);
            CoroutineContextHolder defaultDispatcher = DispatcherHolder.defaultDispatcher;
            // The default dispatcher is added only when the combined context has no interceptor,
            // so a context that already has one keeps it.
            TaskContext taskContext = combined != defaultDispatcher && combined.get(interceptorKey) == null
                    ? combined.plus(defaultDispatcher) : combined;
            BlockingTask task = new BlockingTask(taskContext, thread, eventLoop);
            task.start(1, task, block);
            ThreadEventLoop taskLoop = task.eventLoop;
            // The acquire here is matched by the release in the finally block, so every exit from
            // the wait loop undoes it.
            if (taskLoop != null) {
                int mode = ThreadEventLoop.DEFAULT_MODE;
                taskLoop.acquire(false);
            }
            waitLoop: {
                try {
                    while (!Thread.interrupted()) {
                        // With no event loop the thread parks until it is unparked. Otherwise the
                        // value from runPending becomes the park timeout.
                        long parkNanos = taskLoop != null ? taskLoop.runPending() : Long.MAX_VALUE;
                        if (!(task.getState() instanceof PendingState)) {
                            break waitLoop;
                        }
                        LockSupport.parkNanos(task, parkNanos);
                    }
                    // Thread.interrupted() clears the flag. The task is cancelled before the
                    // exception leaves, so it does not outlive the wait.
                    InterruptedException interrupted = new InterruptedException();
                    task.cancelWith(interrupted);
                    throw interrupted;
                } finally {
                    if (taskLoop != null) {
                        int mode = ThreadEventLoop.DEFAULT_MODE;
                        taskLoop.release(false);
                    }
                }
            }
            // A failed task unboxes to a FailedResult, and its cause is rethrown as is.
            Object result = JobStates.unbox(task.getState());
            if (result instanceof FailedResult) {
                failure = (FailedResult) result;
            }
            if (failure != null) {
                throw failure.cause;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link);
        awaitDeferredResult();
    }

    @Override
    public final void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
        enterAnimationDone = true;
        // The block runs again here, after the first run from onCreate, now with
        // enterAnimationDone set to true.
        awaitDeferredResult();
    }

    /**
     * The cast is erased at runtime, so a checked throwable escapes without a throws clause. The
     * return type lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
