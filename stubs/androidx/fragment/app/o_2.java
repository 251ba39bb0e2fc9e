// Stand-in for androidx.fragment's animation info of a Fragment.
package androidx.fragment.app;

import android.view.View;

public class o_2 {

    /** The view animating away. */
    public View a;
    /** The animator running on it. */
    public Object b;
}
