/*
 * Handles toolbar clicks for two activity types, with mode deciding the cast and the action. Mode
 * 0 finishes an InnerWebViewActivity and applies a custom transition, mode 1 moves its web view
 * back one page when backNavigationEnabled is set, and any other mode opens a BarcodeDialog from
 * an ErrorActivity.
 */
package app.webviews;

import android.view.View;

import asia.postas.frp.frappuccino.ErrorActivity;
import asia.postas.frp.frappuccino.InnerWebViewActivity;
import ui.binding.WebViewBaseBinding;
import kotlin.jvm.internal.Intrinsics;
import app.dialog.BarcodeDialog;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity target;

    public ToolbarClickListener(androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        switch (currentMode) {
            case 0:
                InnerWebViewActivity closingActivity = (InnerWebViewActivity) activity;
                Intrinsics.checkNotNullParameter(closingActivity, "this$0");
                closingActivity.finish();
                // overridePendingTransition must follow finish so the given enter and exit
                // animations replace the default ones for this close.
                closingActivity.overridePendingTransition(2130771992, 2130771993);
                return;
            case 1:
                InnerWebViewActivity innerActivity = (InnerWebViewActivity) activity;
                Intrinsics.checkNotNullParameter(innerActivity, "this$0");
                // With back navigation off the click is ignored; with it on, a null binding throws
                // through Intrinsics instead of doing nothing.
                if (innerActivity.backNavigationEnabled) {
                    WebViewBaseBinding webViewBaseBinding = innerActivity.binding;
                    if (webViewBaseBinding != null) {
                        webViewBaseBinding.webView.goBack();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("innerActivity");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                ErrorActivity errorActivity = (ErrorActivity) activity;
                Intrinsics.checkNotNullParameter(errorActivity, "this$0");
                new BarcodeDialog().show(errorActivity.getSupportFragmentManager(), null);
                return;
        }
    }
}
