// Stand-in for androidx.fragment's DialogFragment: shows the dialog that onCreateDialog makes.
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment extends Fragment implements DialogInterface.OnCancelListener {

    public boolean mCancelable = true;
    public Dialog mDialog;

    /** Makes the dialog. */
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity());
    }

    /**
     * This stub shows the dialog at once, where the library adds the fragment by transaction
     * first.
     */
    public void show(FragmentManager manager, String tag) {
        activity = manager.activity;
        Dialog dialog = onCreateDialog(null);
        mDialog = dialog;
        dialog.setCancelable(mCancelable);
        dialog.setOnCancelListener(this);
        dialog.show();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
