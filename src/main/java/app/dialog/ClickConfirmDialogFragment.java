/*
 * Builds a dialog that cannot be cancelled, with a fixed title and message and a single OK button
 * whose clicks go to the listener passed to the constructor.
 */
package app.dialog;

import app.webviews.DialogClickListener;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import asia.postas.frp.frappuccino.R;

public final class ClickConfirmDialogFragment extends DialogFragment {

    public final DialogInterface.OnClickListener clickListener;

    /**
     * Stores the given DialogClickListener as the OK-button handler, which requires that type to
     * be a DialogInterface.OnClickListener.
     */
    public ClickConfirmDialogFragment(DialogClickListener clickEvent) {
        super();
        clickListener = clickEvent;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.click_dialog_title)
                .setMessage(R.string.click_dialog_message)
                .setPositiveButton(R.string.dialog_confirm_ok, clickListener);
        // With mCancelable cleared, the back button and outside touches do not dismiss the dialog,
        // so OK is the only way to close it.
        mCancelable = false;
        Dialog dialog = mDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        AlertDialog dialog_ = builder.create();
        return dialog_;
    }
}
