/*
 * Runs one of four UI updates on a MainActivity, picked by mode. Modes 0 and 1 make the progress
 * bar visible or invisible, mode 2 shows either the content layout or the web view depending on
 * isOffline, and any other mode starts SurveyReadQrCodeActivity for a result. As a Runnable it can
 * be handed to runOnUiThread, which is how NetworkStateCallback uses mode 2 right after changing
 * isOffline. Each binding branch throws through Intrinsics while the activity's binding is still
 * null, so it must run after the binding is set.
 */
package app.webviews;

import android.content.Intent;
import android.view.View;

import asia.postas.frp.frappuccino.MainActivity;
import asia.postas.frp.frappuccino.SurveyReadQrCodeActivity;
import ui.binding.WebProgressBaseBinding;
import kotlin.jvm.internal.Intrinsics;

public final class MainViewUpdater implements Runnable {

    /**
     * Fixed at construction; every value above 2 takes the QR reader branch.
     */
    public final int mode;
    public final MainActivity activity;

    public MainViewUpdater(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        MainActivity mainActivity = this.activity;
        // The binding is read when run executes, so a task posted before the binding exists still
        // succeeds if the binding is set before the task runs.
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebProgressBaseBinding shownBinding = mainActivity.binding;
                if (shownBinding != null) {
                    shownBinding.progressBar.setVisibility(View.VISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                    throw null;
                }
            case 1:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebProgressBaseBinding hiddenBinding = mainActivity.binding;
                if (hiddenBinding != null) {
                    hiddenBinding.progressBar.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                    throw null;
                }
            case 2:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // isOffline true gives content layout VISIBLE and web view INVISIBLE; false gives
                // the reverse, so exactly one of the two is visible after the run.
                if (mainActivity.isOffline) {
                    WebProgressBaseBinding offlineBinding = mainActivity.binding;
                    if (offlineBinding != null) {
                        offlineBinding.contentLayout.setVisibility(View.VISIBLE);
                        WebProgressBaseBinding offlineWebBinding = mainActivity.binding;
                        if (offlineWebBinding != null) {
                            offlineWebBinding.webView.setVisibility(View.INVISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                        throw null;
                    }
                } else {
                    // Reached once the network is back; NetworkStateCallback mode 1 clears
                    // isOffline in onAvailable before posting this task.
                    WebProgressBaseBinding onlineBinding = mainActivity.binding;
                    if (onlineBinding != null) {
                        onlineBinding.contentLayout.setVisibility(View.INVISIBLE);
                        WebProgressBaseBinding onlineWebBinding = mainActivity.binding;
                        if (onlineWebBinding != null) {
                            onlineWebBinding.webView.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mainActivity");
                        throw null;
                    }
                }
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The request code comes back to onActivityResult. On success the reader returns
                // RESULT_OK with the JSON text in the "RESULT" extra.
                mainActivity.startActivityForResult(new Intent(mainActivity, SurveyReadQrCodeActivity.class), MainActivity.READ_QR_CODE_REQUEST);
                return;
        }
    }
}
