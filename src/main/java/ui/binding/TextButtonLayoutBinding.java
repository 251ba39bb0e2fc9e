/*
 * Binds a ConstraintLayout root holding two LinearLayouts, two TextViews and a Button. Slots 4 and
 * 5 go to TextButtonBinding as its text view and button, while slots 1 to 3 are only cast.
 * Construction leaves dirtyFlags at 2, a() resets it to 0, and b() reports whether it is nonzero.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextButtonLayoutBinding extends TextButtonBinding {

    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131230911, 1);
        viewIdToIndex.put(2131230914, 2);
        viewIdToIndex.put(2131230916, 3);
        viewIdToIndex.put(2131230912, 4);
        viewIdToIndex.put(2131231075, 5);
    }

    public long dirtyFlags = -1;

    public TextButtonLayoutBinding(View root) {
        // Six slots: the root at 0 and the five mapped ids at 1 to 5.
        this(root, e(root, 6, viewIdToIndex));
    }

    private TextButtonLayoutBinding(View root, Object[] views) {
        // Slot 4 is cast to a TextView and slot 5 to a Button; if a mapped id's view type changes,
        // the cast throws ClassCastException during construction.
        super(root, (TextView) views[4], (Button) views[5]);

        // type checks of the mapped views
        LinearLayout firstLayout = (LinearLayout) views[1];
        LinearLayout secondLayout = (LinearLayout) views[2];
        TextView label = (TextView) views[3];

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

        // Returns false whatever the arguments, matching the 0 local field count given to
        // ViewDataBinding.
        return false;
    }
}
