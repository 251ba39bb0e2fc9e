/*
 * Binds a ConstraintLayout root with a toolbar, buttons, text views, a WebView, a ProgressBar and
 * layouts. Its first eight mapped ids and slots match GridWebToolbarBinding, while slots 9 to 12
 * replace that class's GridLayout with a LinearLayout and further views. Seven slots feed
 * WebViewBaseBinding and five more are only cast. dirtyFlags is set, cleared and tested under the
 * instance lock, as in the other bindings.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewToolbarBinding extends WebViewBaseBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131230939, 1);
        viewIdToIndex.put(2131230940, 2);
        viewIdToIndex.put(2131230806, 3);
        viewIdToIndex.put(2131231021, 4);
        viewIdToIndex.put(2131230852, 5);
        viewIdToIndex.put(2131230959, 6);
        viewIdToIndex.put(2131230960, 7);
        viewIdToIndex.put(2131230961, 8);
        viewIdToIndex.put(2131230913, 9);
        viewIdToIndex.put(2131230914, 10);
        viewIdToIndex.put(2131230916, 11);
        viewIdToIndex.put(2131230912, 12);
    }

    public long dirtyFlags = -1;

    public WebViewToolbarBinding(View root) {
        // 13 slots: the root at 0 and twelve mapped ids.
        this(root, e(root, 13, viewIdToIndex));
    }

    private WebViewToolbarBinding(View root, Object[] views) {
        // Slot 12 becomes titleText and slot 4 statusText; both are TextViews, so swapping them
        // still compiles.
        super(root, (Button) views[3], (Button) views[5], (TextView) views[12], (LinearLayout) views[9], (WebView) views[6], (ProgressBar) views[8], (TextView) views[4]);

        // type checks of the mapped views
        LinearLayout secondLayout = (LinearLayout) views[10];
        TextView label = (TextView) views[11];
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

        // Returns false for any field id or value, since the superclass was given 0 local fields.
        return false;
    }
}
