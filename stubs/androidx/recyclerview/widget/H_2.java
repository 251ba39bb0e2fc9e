// Stand-in for RecyclerView's layout params: margins plus the decor insets.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class H_2 extends ViewGroup.MarginLayoutParams {

    /** Decor insets. */
    public final Rect a = new Rect();

    public H_2(int width, int height) {
        super(width, height);
    }
}
