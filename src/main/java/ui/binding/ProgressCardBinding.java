/*
 * Binds a ConstraintLayout root holding a LinearLayout, a FrameLayout and a ProgressBar, found
 * through the same id table that ProgressFrameBinding, ProgressLayoutBinding and
 * ProgressOverlayBinding use. Its only state is dirtyFlags: the constructor sets it to 2, a()
 * clears it and b() tests it, each under the instance lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressCardBinding extends SimpleLayoutBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131230862, 1);
        viewIdToIndex.put(2131231089, 2);
        viewIdToIndex.put(2131230979, 3);
    }

    public long dirtyFlags = -1;

    public ProgressCardBinding(View root) {
        // Four slots: the root at 0 plus indices 1 to 3 from viewIdToIndex.
        this(root, e(root, 4, viewIdToIndex));
    }

    private ProgressCardBinding(View root, Object[] views) {
        super(null, root, 0);

        // type checks of the mapped views
        LinearLayout container = (LinearLayout) views[1];
        ProgressBar progress = (ProgressBar) views[3];
        FrameLayout frame = (FrameLayout) views[2];

        ((ConstraintLayout) views[0]).setTag(null);
        j(root);
        synchronized (this) {
            // Java does not make long writes atomic without synchronization, so each read and
            // write of dirtyFlags in this class holds this lock.
            dirtyFlags = 2;
        }

        h();
    }

    @Override
    public final void a() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean b() {

        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean f(int localFieldId, int fieldId, Object value) {

        // Returns false whatever the arguments; the superclass was given 0 local fields.
        return false;
    }
}
