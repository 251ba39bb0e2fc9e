// Stand-in for RecyclerView's ViewBoundsCheck: only its callback for a child's start and end edges.
package androidx.recyclerview.widget;

import android.view.View;

public class ViewBoundsCheck {

    public interface Callback {

        int getChildEnd(View view);

        int getChildStart(View view);
    }
}
