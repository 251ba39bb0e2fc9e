/*
 * Binds a layout whose root is a FrameLayout and which holds a LinearLayout and a
 * CompoundBarcodeView, with one dirty flag read and written under the instance lock.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.journeyapps.barcodescanner.CompoundBarcodeView;

public final class BarcodeScannerBinding extends SimpleLayoutBinding {

    /**
     * Maps each view id to the slot in the views array that the private constructor reads; slot 0
     * is not in this table and is read as the root FrameLayout.
     */
    public static final SparseIntArray viewIdToIndex;

    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131231036, 1);
        viewIdToIndex.put(2131230811, 2);
    }

    public long dirtyFlags = -1;

    public BarcodeScannerBinding(View root) {
        // The count 3 is the highest slot in viewIdToIndex (2) plus one for slot 0.
        this(root, e(root, 3, viewIdToIndex));
    }

    private BarcodeScannerBinding(View root, Object[] views) {
        super(null, root, 0);

        // type checks of the mapped views
        CompoundBarcodeView scannerView = (CompoundBarcodeView) views[2];
        LinearLayout container = (LinearLayout) views[1];

        ((FrameLayout) views[0]).setTag(null);
        j(root);
        synchronized (this) {
            // After construction dirtyFlags is 2, so b() returns true until a() resets it to 0.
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

        return false;
    }
}
