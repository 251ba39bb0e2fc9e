// Stand-in for androidx.fragment's Fragment: its activity and its animation info.
package androidx.fragment.app;

import android.app.Activity;

public class Fragment {

    /** Animation info, created by k(). */
    public o_2 x0;

    Activity activity;

    public final Activity getActivity() {
        return activity;
    }

    public final o_2 k() {
        if (x0 == null) {
            x0 = new o_2();
        }
        return x0;
    }
}
