/*
 * Builds a confirmation dialog that cannot be cancelled, with one OK button that reports to
 * clickListener.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import asia.postas.frp.frappuccino.R;

public final class ConfirmDialogFragment extends DialogFragment {

    /**
     * Must be assigned before onCreateDialog runs; the value held at that moment is bound to the
     * button, so later changes do not reach an existing dialog.
     */
    public DialogInterface.OnClickListener clickListener;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.confirm_dialog_title)
                .setMessage(R.string.confirm_dialog_message)
                .setPositiveButton(R.string.dialog_confirm_ok, clickListener);
        // Stops back-button and outside-touch dismissal, leaving OK as the only way to close it.
        mCancelable = false;
        Dialog dialog = mDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        AlertDialog dialog_ = builder.create();
        return dialog_;
    }
}
