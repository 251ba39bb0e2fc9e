// Stand-in for androidx.fragment's FragmentManager: the activity it serves; transactions run at once.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {

    public final Activity activity;

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Every transaction of this stand-in runs when it is made, so none is ever pending. */
    public boolean executePendingTransactions() {
        return false;
    }
}
