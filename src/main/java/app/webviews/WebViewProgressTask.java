/*
 * Runnable that sets a SurveyWebViewActivity's web view VISIBLE in mode 0 and INVISIBLE in any
 * other mode, so callers can post the change to the UI thread. INVISIBLE keeps the view's layout
 * space, unlike GONE.
 */
package app.webviews;

import android.view.View;

import asia.postas.frp.frappuccino.SurveyWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewProgressTask implements Runnable {

    public final int mode;
    public final SurveyWebViewActivity activity;

    public WebViewProgressTask(SurveyWebViewActivity surveyWebViewActivity, int mode) {
        this.mode = mode;
        this.activity = surveyWebViewActivity;
    }

    @Override
    public final void run() {
        int currentMode = this.mode;
        SurveyWebViewActivity surveyActivity = this.activity;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(surveyActivity, "this$0");
                // binding is read when the task runs, not when it is built.
                surveyActivity.binding.webView.setVisibility(View.VISIBLE);
                return;
            default:
                Intrinsics.checkNotNullParameter(surveyActivity, "this$0");
                surveyActivity.binding.webView.setVisibility(View.INVISIBLE);
                return;
        }
    }
}
