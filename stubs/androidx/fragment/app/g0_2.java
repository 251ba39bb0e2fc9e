// Stand-in for androidx.fragment's cancellable operation.
package androidx.fragment.app;

public class g0_2 {

    public boolean cancelled;

    /** Cancels the operation. */
    public void a() {
        cancelled = true;
    }
}
