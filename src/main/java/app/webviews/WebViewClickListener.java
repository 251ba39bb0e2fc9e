/*
 * Handles the two toolbar buttons of a SurveyWebViewActivity: mode 0 finishes it with the same
 * transition pair that ToolbarClickListener uses, and any other mode calls goBack on its web view
 * when backNavigationEnabled is true.
 */
package app.webviews;

import android.view.View;

import asia.postas.frp.frappuccino.SurveyWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewClickListener implements View.OnClickListener {

    public final int mode;
    public final SurveyWebViewActivity activity;

    public WebViewClickListener(SurveyWebViewActivity surveyWebViewActivity, int mode) {
        this.mode = mode;
        this.activity = surveyWebViewActivity;
    }

    @Override
    public final void onClick(View view) {
        int currentMode = this.mode;
        SurveyWebViewActivity surveyActivity = this.activity;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(surveyActivity, "this$0");
                surveyActivity.finish();
                // Called after finish so this close uses the given animations rather than the
                // default ones.
                surveyActivity.overridePendingTransition(2130771992, 2130771993);
                return;
            default:
                Intrinsics.checkNotNullParameter(surveyActivity, "this$0");
                if (surveyActivity.backNavigationEnabled) {
                    // When back navigation is disabled the click does nothing.
                    surveyActivity.binding.webView.goBack();
                    return;
                }
                return;
        }
    }
}
