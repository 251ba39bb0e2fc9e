/*
 * Binds a ConstraintLayout root with a LinearLayout, a WebView, a FrameLayout and a ProgressBar.
 * Three of these go to WebProgressBaseBinding and the FrameLayout is only cast. After construction
 * b() returns true until a() sets dirtyFlags to 0.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebProgressBinding extends WebProgressBaseBinding {

    /**
     * Three of these ids also appear in the progress bindings' table but at other slots; for
     * example 2131231089 is slot 3 here and slot 2 there.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131230862, 1);
        viewIdToIndex.put(2131230980, 2);
        viewIdToIndex.put(2131231089, 3);
        viewIdToIndex.put(2131230979, 4);
    }

    public long dirtyFlags = -1;

    public WebProgressBinding(View root) {
        // Five slots: the root at 0 and slots 1 to 4 from viewIdToIndex.
        this(root, e(root, 5, viewIdToIndex));
    }

    private WebProgressBinding(View root, Object[] views) {
        super(root, (LinearLayout) views[1], (ProgressBar) views[4], (WebView) views[2]);

        // type check of the mapped view
        FrameLayout frame = (FrameLayout) views[3];

        ((ConstraintLayout) views[0]).setTag(null);
        j(root);
        synchronized (this) {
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

        // Returns false for every input, matching the 0 local fields given to the superclass.
        return false;
    }
}
