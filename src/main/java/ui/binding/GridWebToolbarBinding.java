/*
 * Binds a ConstraintLayout root with a toolbar, two buttons, a text view, a WebView, a
 * FrameLayout, a ProgressBar and a GridLayout. The constructor takes the views array from e,
 * passes six of its entries to GridWebBaseBinding and only casts the rest. It then keeps one dirty
 * flag that a() clears and b() tests.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class GridWebToolbarBinding extends GridWebBaseBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        // The slots run from 1 to 9; slot 0 is kept for the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131230939, 1);
        viewIdToIndex.put(2131230940, 2);
        viewIdToIndex.put(2131230806, 3);
        viewIdToIndex.put(2131231021, 4);
        viewIdToIndex.put(2131230852, 5);
        viewIdToIndex.put(2131230959, 6);
        viewIdToIndex.put(2131230960, 7);
        viewIdToIndex.put(2131230961, 8);
        viewIdToIndex.put(2131230915, 9);
    }

    public long dirtyFlags = -1;

    public GridWebToolbarBinding(View root) {
        // 10 slots: nine mapped ids plus the root at slot 0.
        this(root, e(root, 10, viewIdToIndex));
    }

    private GridWebToolbarBinding(View root, Object[] views) {
        // Slots 3 and 5 are the buttons, 9 the grid, 6 the web view, 8 the progress bar and 4 the
        // status text; if an id moves to another slot in viewIdToIndex, these indices and casts
        // must change with it.
        super(root, (Button) views[3], (Button) views[5], (GridLayout) views[9], (WebView) views[6], (ProgressBar) views[8], (TextView) views[4]);

        // type checks of the mapped views
        Toolbar toolbar = (Toolbar) views[1];
        ConstraintLayout toolbarLayout = (ConstraintLayout) views[2];
        FrameLayout progressFrame = (FrameLayout) views[7];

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

        // Returns false for any field id and value, matching the 0 local fields given to the
        // superclass.
        return false;
    }
}
