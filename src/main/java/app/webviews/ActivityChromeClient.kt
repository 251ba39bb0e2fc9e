/*
 * Handles page-level browser events for two activity types, choosing the branch by mode. The
 * survey activity gets a notice when loading finishes. The inner activity opens new windows
 * through a throwaway WebView and handles location prompts. Every other case uses the
 * WebChromeClient default. The host is cast to the type its mode names, so a mismatch throws
 * ClassCastException.
 */
package app.webviews

import android.os.Message
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import asia.postas.frp.frappuccino.InnerWebViewActivity
import asia.postas.frp.frappuccino.SurveyWebViewActivity

import location.LocationPermissionDialog

/**
 * [WebChromeClient] shared by several activities; the behaviour is chosen by [mode].
 *
 * @param host Activity the client works on
 * @param mode Represents the type of [host]
 *  - 0 : [InnerWebViewActivity]
 *  - 1 : [SurveyWebViewActivity]
 */
class ActivityChromeClient(
    val host: AppCompatActivity,
    val mode: Int
): WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        when(mode) {
            1 -> {
                super.onProgressChanged(view, newProgress)
                // Progress reaches 100 once the page is loaded; the survey branch of
                // ActivityWebViewClient.onPageStarted posts the same task with argument 0.
                if (newProgress >= 100) {
                    (host as SurveyWebViewActivity).run {
                        runOnUiThread(WebViewProgressTask(this, 0))
                    }
                }
            }
            else -> super.onProgressChanged(view, newProgress)
        }
    }

    override fun onCreateWindow(
        view: WebView?,
        isDialog: Boolean,
        isUserGesture: Boolean,
        resultMsg: Message?
    ): Boolean {
        if (mode == 0) {
            // The new window hands its URL to an external app
            return WebView(view!!.context).run {
                // A mode 0 ActivityWebViewClient makes this popup hand its first URL to another
                // app and destroy itself in onPageStarted.
                webViewClient = ActivityWebViewClient(this, 0)
                (resultMsg!!.obj as WebView.WebViewTransport).webView = this
                resultMsg.sendToTarget()
                true
            }
        }else{
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
        }
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        when(mode){
            0 ->{
                super.onGeolocationPermissionsShowPrompt(origin, callback)
                (host as InnerWebViewActivity).run{
                    locationService = LocationPermissionDialog(this, this)
                    locationService.show()
                    // The origin is granted at once, without waiting for the dialog's answer, and
                    // retain false keeps the grant from being remembered.
                    callback.invoke(origin, true, false)
                }
            }
            else -> super.onGeolocationPermissionsShowPrompt(origin, callback)
        }
    }
}
