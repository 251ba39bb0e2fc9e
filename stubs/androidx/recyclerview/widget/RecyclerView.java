// Stand-in for RecyclerView: only its layout params, margins plus the decor insets.
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.ViewGroup;

public class RecyclerView {

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public final Rect mDecorInsets = new Rect();

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
