/*
 * Routes a dialog button click to one of three owners chosen by mode, with target cast to match:
 * mode 0 a SurveyReadQrCodeActivity, mode 1 a SurveyWebViewActivity, and any other mode a
 * ChoiceFragment. Mode 0 dismisses the dialog and starts another single decode on the activity's
 * barcode view with its barcodeCallback. Mode 1 sets the grid layout's visibility, calls
 * disableButton, dismisses the dialog and clears errorShown. Other modes map the clicked index
 * onto a ChoiceOption and store it in the fragment's view model.
 */
package app.webviews;

import android.content.DialogInterface;

import asia.postas.frp.frappuccino.SurveyReadQrCodeActivity;
import asia.postas.frp.frappuccino.SurveyWebViewActivity;

import kotlin.jvm.internal.Intrinsics;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import model.ChoiceOption;
import survey.ChoiceFragment;
import survey.ChoiceViewModel;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Selects the branch in onClick; a mode whose owner type does not match target fails with
     * ClassCastException at the cast.
     */
    public final int mode;
    public final Object target;

    public DialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int currentMode = this.mode;
        Object owner = this.target;
        switch (currentMode) {
            case 0:
                SurveyReadQrCodeActivity readActivity = (SurveyReadQrCodeActivity) owner;
                Intrinsics.checkNotNullParameter(readActivity, "this$0");
                dialogInterface.dismiss();
                DecoratedBarcodeView decoratedBarcodeView = readActivity.barcodeView;
                if (decoratedBarcodeView != null) {
                    decoratedBarcodeView.decodeSingle(readActivity.barcodeCallback);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("barcodeView");
                    throw null;
                }
            case 1:
                SurveyWebViewActivity webViewActivity = (SurveyWebViewActivity) owner;
                Intrinsics.checkNotNullParameter(webViewActivity, "this$0");
                webViewActivity.binding.gridLayout.setVisibility(4);
                webViewActivity.disableButton();
                dialogInterface.dismiss();
                webViewActivity.errorShown = false;
                return;
            default:
                ChoiceFragment choiceFragment = (ChoiceFragment) owner;
                Intrinsics.checkNotNullParameter(choiceFragment, "this$0");
                if (choiceFragment.viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Values come in enum declaration order, so which 0 picks the first constant; with
                // three constants, which 3 or which -1 falls back to NotSelected.
                ChoiceOption[] values = ChoiceOption.values();
                // 範囲外の位置は未選択として扱う
                ChoiceOption selected = (which < 0 || which > values.length + -1) ? ChoiceOption.NotSelected : values[which];
                ChoiceViewModel viewModel = choiceFragment.viewModel;
                if (viewModel != null) {
                    // Storing the value is the only effect in this branch; the dialog is not
                    // dismissed here.
                    viewModel.selectedOption.setValue(selected);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
        }
    }
}
