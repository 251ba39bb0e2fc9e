/*
 * Shows or hides the progress bar of an InnerWebViewActivity as a Runnable, so the change can be
 * posted to the UI thread. Mode 0 sets it VISIBLE and any other mode INVISIBLE, which keeps its
 * space in the layout. Both branches read the activity's binding at run time and throw through
 * Intrinsics if it is still null.
 */
package app.webviews;

import android.view.View;

import asia.postas.frp.frappuccino.InnerWebViewActivity;
import ui.binding.WebViewBaseBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ProgressVisibilityTask implements Runnable {

    public final int mode;
    public final InnerWebViewActivity activity;

    public ProgressVisibilityTask(InnerWebViewActivity innerWebViewActivity, int mode) {
        this.mode = mode;
        this.activity = innerWebViewActivity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        InnerWebViewActivity innerActivity = this.activity;
        // Mode is the only input, so one instance always produces the same visibility.
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(innerActivity, "this$0");
                WebViewBaseBinding shownBinding = innerActivity.binding;
                if (shownBinding != null) {
                    shownBinding.progressBar.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("innerActivity");
                    throw null;
                }
            default:
                Intrinsics.checkNotNullParameter(innerActivity, "this$0");
                WebViewBaseBinding hiddenBinding = innerActivity.binding;
                if (hiddenBinding != null) {
                    hiddenBinding.progressBar.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("innerActivity");
                    throw null;
                }
        }
    }
}
