// Stand-in for androidx.databinding's ViewDataBinding: finds the bound views and tags the root.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    private final View root;

    public ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    /** Views of the layout by slot: the root at 0, each descendant whose id is in ids at its slot. */
    public static Object[] e(View root, int count, SparseIntArray ids) {
        Object[] views = new Object[count];
        views[0] = root;
        collect(root, ids, views);
        return views;
    }

    private static void collect(View view, SparseIntArray ids, Object[] views) {
        int slot = ids.get(view.getId());
        if (slot > 0) {
            views[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), ids, views);
            }
        }
    }

    /** Tags the root with this binding. */
    public void j(View root) {
        root.setTag(this);
    }

    /** Rebinds when anything is pending. */
    public void h() {
        if (b()) {
            a();
        }
    }

    public abstract void a();

    public abstract boolean b();

    public abstract boolean f(int localFieldId, int fieldId, Object value);
}
