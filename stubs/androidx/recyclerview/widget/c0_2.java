// Stand-in for RecyclerView's child bounds callback: a child's end and start edges.
package androidx.recyclerview.widget;

import android.view.View;

public interface c0_2 {

    int c(View view);

    int d(View view);
}
