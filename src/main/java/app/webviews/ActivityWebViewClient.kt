/*
 * Steers navigation, errors and loading state for four host kinds, choosing the branch by mode and
 * casting host to the type that mode names. Each callback either falls back to the WebViewClient
 * default or updates the host's binding, flags and session data, often posting UI work through
 * runOnUiThread. Link routing decides for each URL whether the WebView loads it, another app opens
 * it or loading is cancelled, using AllowedUrlPatterns and isWebAppUrl. The survey host's
 * submitting flag and the inner host's permissionRequested flag block navigation.
 * doUpdateVisitedHistory and onPageFinished together keep the back button in step with canGoBack.
 */
package app.webviews

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import asia.postas.frp.frappuccino.AppLogger
import asia.postas.frp.frappuccino.InnerWebViewActivity
import asia.postas.frp.frappuccino.MainActivity
import asia.postas.frp.frappuccino.R
import asia.postas.frp.frappuccino.SurveyWebViewActivity

import config.AllowedUrlPatterns
import app.dialog.ClickConfirmDialogFragment

import java.util.regex.Pattern

/**
 * [WebViewClient] shared by several hosts; the behaviour is chosen by [mode].
 *
 * @param host Object the client works on
 * @param mode Represents the type of [host]
 *  - 0 : [WebView] of a window opened by a page
 *  - 1 : [InnerWebViewActivity]
 *  - 2 : [MainActivity]
 *  - 3 : [SurveyWebViewActivity]
 */
class ActivityWebViewClient(val host: KeyEvent.Callback, val mode: Int): WebViewClient() {
    /**
     * Display errors
     */
    override fun onReceivedError(
        view : WebView?,
        request : WebResourceRequest?,
        error : WebResourceError?
    ) {
        // Only main-frame failures reach the inner host, so a failed image or script leaves the
        // page alone; blanking the WebView hides the broken page before the error is shown.
        when(mode){
            1 ->{
                if (request!!.isForMainFrame) {
                    (host as InnerWebViewActivity).run {
                        binding.webView.loadUrl("about:blank")
                        InnerWebViewActivity.showError(this, error?.errorCode)
                    }
                }
            }
            2 -> {
                // A subresource error coded ERROR_UNKNOWN is ignored; any main-frame error and
                // every other code is shown.
                if (request?.isForMainFrame == true
                    || error?.errorCode == null
                    || error?.errorCode != WebViewClient.ERROR_UNKNOWN) {
                    (host as MainActivity).also {
                        MainActivity.showError(it, error?.errorCode!!)
                    }
                }
            }
            // Every survey error, main frame or not, blanks the page and shows gridLayout; if
            // there is history the view then steps back and posts the progress task with argument
            // 1.
            3 -> {
                (host as SurveyWebViewActivity).run {
                    binding.gridLayout.visibility = View.VISIBLE
                    disableButton()
                    binding.webView.loadUrl("about:blank")
                    // Return to the previous page when there is one
                    if (binding.webView?.canGoBack()!!) {
                        binding.webView?.goBack()
                        runOnUiThread(WebViewProgressTask(this, 1))
                    }
                }
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    /**
     * Display errors
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // By the platform default this older form is fed only main-frame errors, so unlike the
        // newer overload it makes no frame check.
        when(mode){
            1 -> {
                (host as InnerWebViewActivity).run {
                    binding.webView.loadUrl("about:blank")
                    InnerWebViewActivity.showError(this, errorCode)
                }
            }
            // MainActivity gets the error code without a blank load, unlike the inner and survey
            // hosts.
            2 -> MainActivity.showError(host as MainActivity, errorCode)
            3 -> {
                (host as SurveyWebViewActivity).run {
                    binding.gridLayout.visibility = View.VISIBLE
                    disableButton()
                    binding.webView.loadUrl("about:blank")
                    // Return to the previous page when there is one
                    if (binding.webView?.canGoBack()!!) {
                        binding.webView?.goBack()
                        runOnUiThread(WebViewProgressTask(this, 1))
                    }
                }
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    /**
     * While submitting, shows [ClickConfirmDialogFragment] once
     * @param view [WebView]
     * @param request [WebResourceRequest]
     * @return [WebResourceResponse]
     */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        // shouldInterceptRequest runs off the main thread, so the flags are read and the dialog is
        // shown inside runOnUiThread.
        if (mode == 3){
            (host as SurveyWebViewActivity).run {
                runOnUiThread {
                    // With submitting true, the first request of any kind raises the dialog;
                    // errorShown stops later requests from showing it again.
                    if (submitting!!.equals(true) && !(errorShown!!)) {
                        ClickConfirmDialogFragment(actionHandler).show(
                            supportFragmentManager, null
                        )
                        //Show the dialog only once
                        errorShown = true
                    }
                }
            }
        }
        // Returning the default response lets the WebView fetch the request as usual, so this
        // override only observes.
        return super.shouldInterceptRequest(view, request);
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        return when(mode){
            // While permissionRequested is true every link is blocked. Otherwise a non-HTTPS URL,
            // or an HTTPS URL that matches any AllowedUrlPatterns entry, goes to another app and
            // loading is cancelled.
            1 ->{
                (host as InnerWebViewActivity).run {
                    if (permissionRequested.equals(false)) {
                        val own = request?.url.toString()
                        if (URLUtil.isHttpsUrl(own)) {
                            var policy = false
                            for (pattern in AllowedUrlPatterns.patterns) {
                                // find matches the pattern anywhere in the URL rather than the
                                // whole string, and each pattern is compiled again on every call.
                                policy = Pattern.compile(pattern).matcher(own).find()
                                if (policy) break
                            }
                            // HTTPS URLs matching no pattern stay in this WebView
                            if (!(policy)) return false
                        }
                        InnerWebViewActivity.openUrlExternally(this, request?.url.toString())
                    }
                    true
                }
            }
            2 -> {
                // The startsWith("http") test counts both http and https URLs as web URLs.
                val url = request?.url.toString()
                // Example: a custom-scheme link that handleUrl accepts is cancelled; one it
                // rejects loads in the WebView only if the user tapped it, and is cancelled
                // otherwise.
                if (!url.startsWith("http")) {
                    // Non-HTTP URLs are never loaded in the WebView
                    (host as MainActivity).run {
                        if (MainActivity.handleUrl(this, url)) {
                            logger.m("CustomSchemeでのアクションを行ったため、読み込みを中断します。")
                        } else {
                            if (request!!.hasGesture()) return false
                            logger.m("HTTPではない、ユーザの操作を伴わないリクエストのため読み込みを中断します。")
                        }
                    }
                    true
                } else if (!isWebAppUrl(url)) {
                    (host as MainActivity).startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    // Web URLs outside the web app's base open in an external viewer through
                    // ACTION_VIEW; only pages of the web app load here.
                    true
                } else {
                    false
                }
            }
            // While the survey is submitting every navigation is cancelled; otherwise the WebView
            // loads the link itself.
            3 -> (host as SurveyWebViewActivity).submitting!!
            else -> super.shouldOverrideUrlLoading(view, request)
        }

    }

    /**
     * Older string-based callback; its routing follows the request overload, with the differences
     * noted in each branch.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return when(mode){
            1 ->{
                (host as InnerWebViewActivity).run {
                    if (permissionRequested == false) {
                        if (!url.isNullOrEmpty()) {
                            // policy starts true for any non-HTTPS URL, so the patterns are tried
                            // only for HTTPS; a null or empty URL skips every check and gets the
                            // default.
                            var policy = !URLUtil.isHttpsUrl(url)
                            if (!policy) {
                                for (pattern in AllowedUrlPatterns.patterns) {
                                    policy = Pattern.compile(pattern).matcher(url).find()
                                    if (policy) break
                                }
                            }
                            if (policy) {
                                InnerWebViewActivity.openUrlExternally(this, url)
                                return true
                            }
                        }
                        super.shouldOverrideUrlLoading(view, url)
                    }else{
                        true
                    }
                }
            }
            2 ->{
                // The cast makes url non-null for the rest of the branch; a null url throws here.
                url as String
                if (url.startsWith("http") && !isWebAppUrl(url)) {
                    (host as MainActivity).let {
                        it.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                    true
                }
                else {
                    (host as MainActivity).let {
                        // Unlike the request overload, a non-web URL that handleUrl rejects goes
                        // to the default whether or not the user tapped it.
                        if (MainActivity.handleUrl(it, url)) {
                            it.logger.m("CustomSchemeでのアクションを行ったため、読み込みを中断します。")
                            true
                        }else {
                            super.shouldOverrideUrlLoading(view, url)
                        }
                    }
                }
            }
            // Same rule as the request overload: while submitting, all navigation is cancelled.
            3 -> if (!(host as SurveyWebViewActivity).submitting) super.shouldOverrideUrlLoading(view, url) else true
            else -> super.shouldOverrideUrlLoading(view, url)
        }
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        when(mode){
            1 ->{
                super.doUpdateVisitedHistory(view, url, isReload)
                (host as InnerWebViewActivity).run {
                    // The primary button is enabled and styled active only while there is history
                    // to go back to; otherwise disableButton turns it off.
                    if (binding.webView.canGoBack()) {
                        backNavigationEnabled = true
                        binding.primaryButton.run {
                            isEnabled = true
                            setBackgroundResource(R.drawable.primary_button_active_background)
                        }
                    }else{
                        backNavigationEnabled = false
                        disableButton()
                    }
                }
            }
            2 ->{
                super.doUpdateVisitedHistory(view, url, isReload)
                    (host as MainActivity).run {
                    // Every history change in the main host restores the screen brightness.
                    restoreBrightness()
                }
            }
            3 ->{
                super.doUpdateVisitedHistory(view, url, isReload)
                (host as SurveyWebViewActivity).run {
                    // Same back-button rule as the inner host.
                    if (binding.webView.canGoBack()) {
                        backNavigationEnabled = true
                        binding.primaryButton.run {
                            isEnabled = true
                            setBackgroundResource(R.drawable.primary_button_active_background)
                        }
                    }else{
                        backNavigationEnabled = false
                        disableButton()
                    }
                }
            }
            else -> super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        when(mode){
            // Reached only by the popup WebView built in ActivityChromeClient.onCreateWindow.
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context from
            // AppLogger.getContext is not an activity.
            0 ->{
                // Hand the URL of the new window to an external app and discard the window
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                AppLogger.getContext().startActivity(intent)
                (host as WebView).run {
                    // The popup is stopped and destroyed at once, so it never shows its page.
                    stopLoading()
                    destroy()
                }
            }
            1 ->{
                super.onPageStarted(view, url, favicon)
                (host as InnerWebViewActivity).run {
                    logger.m("URLの読み込みを行います。")
                    runOnUiThread(ProgressVisibilityTask(this, 0))
                }
            }
            2 ->{
                super.onPageStarted(view, url, favicon)
                (host as MainActivity).run {
                    // On a first launch the session data is set up here and again in
                    // onPageFinished, which then clears isFirstLaunch.
                    if (isFirstLaunch) {
                        MainActivity.initSessionData(this)
                        MainActivity.restoreCustomerSession(this)
                    }
                    // MainViewUpdater runs with argument 2 and then with 0, each posted separately
                    // to the UI thread.
                    runOnUiThread(
                        MainViewUpdater(this, 2)
                    )
                    logger.m("URLの読み込みを行います。")
                    restoreBrightness()
                    runOnUiThread(
                        MainViewUpdater(this, 0)
                    )
                }
            }
            else ->{
                // The else arm serves mode 3; any other unlisted mode also lands here and fails
                // the cast.
                super.onPageStarted(view, url, favicon)
                (host as SurveyWebViewActivity).run {
                    logger.m("URLの読み込みを行います。")
                    runOnUiThread(
                        WebViewProgressTask(this, 0)
                    )
                }
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        when(mode){
            1 ->{
                super.onPageFinished(view, url)
                (host as InnerWebViewActivity).run {
                    logger.m("URLの読み込みを終了します。")
                    runOnUiThread(ProgressVisibilityTask(this, 1))
                    // The status text is set to the page title only while permissionRequested is
                    // false.
                    if (permissionRequested == false) binding.statusText.text = view?.title
                    // monitoringEnabled makes this a one-time step: the earlier history is cleared
                    // so back cannot leave this page, a sessionStorage item is written by script,
                    // and the flag is reset.
                    if (monitoringEnabled == true) {
                        binding.webView.clearHistory()
                        binding.webView.evaluateJavascript("window.sessionStorage.setItem('connectVersionCode','2.2.8');",null)
                        monitoringEnabled = false
                    }
                    // With no history, or with permissionRequested true, back navigation is turned
                    // off, overriding what doUpdateVisitedHistory set.
                    if (binding.webView.canGoBack() == false || permissionRequested == true) {
                        disableButton()
                        backNavigationEnabled = false
                    }
                }

            }
            2 ->{
                super.onPageFinished(view, url)
                (host as MainActivity).run{
                    logger.m("URLの読み込みを終了します。")
                    binding.webView.setBackgroundColor(Color.WHITE)
                    // Order matters: preferences are synced into the session first, then session
                    // data is initialised and the customer session restored, and only then is
                    // isFirstLaunch cleared so this runs once.
                    if (isFirstLaunch) {
                        syncPrefsToSession()
                        MainActivity.initSessionData(this)
                        MainActivity.restoreCustomerSession(this)
                        logger.m("初回のデータセットを行ったので、初回起動フラグをFalseに変更します。")
                        isFirstLaunch = false
                    }
                    // While isActive is true, the four pending push values are written to session
                    // storage after every finished page.
                    if (isActive) {
                        logger.m("pushDataをsessionに出力")
                        setSessionItem("pushSystemCode", pendingUrl)
                        setSessionItem("pushContentsType", pendingData)
                        setSessionItem("pushContentsId", pendingTarget)
                        setSessionItem("relationKey", pendingText)
                    }
                    // Seven stored preference strings are copied into the session, each empty when
                    // missing or null, and isMsoLinkage is cleared so the copy happens for one
                    // page load only.
                    if (isMsoLinkage) {
                        logger.m("MSO連携用情報をsessionに出力")
                        setSessionItem("mso-linkageDatetime", searchDataStore.preferences.getString("msoLinkageDatetime","")?:"")
                        setSessionItem("mso-productName", searchDataStore.preferences.getString("msoProductName","")?:"")
                        setSessionItem("mso-serverName", searchDataStore.preferences.getString("msoServerName","")?:"")
                        setSessionItem("mso-companyCode", searchDataStore.preferences.getString("msoCompanyCode","")?:"")
                        setSessionItem("mso-storeCode", searchDataStore.preferences.getString("msoStoreCode","")?:"")
                        setSessionItem("mso-voucher", searchDataStore.preferences.getString("msoVoucher","")?:"")
                        setSessionItem("mso-table", searchDataStore.preferences.getString("msoTable","")?:"")
                        isMsoLinkage = false
                    }
                    // A finished load marks the host online before MainViewUpdater runs with
                    // argument 1.
                    isOffline = false
                    runOnUiThread(
                        MainViewUpdater(this, 1)
                    )
                }
            }
            3 ->{
                super.onPageFinished(view, url)
                (host as SurveyWebViewActivity).run {
                    logger.m("URLの読み込みを終了します。")
                    runOnUiThread(
                        WebViewProgressTask(this, 1)
                    )
                    // The survey host shows the page title only while it is not submitting.
                    if (submitting == false) binding.statusText.text = view?.title
                    // initialized drops the history once after the first finished load, so back
                    // cannot return past it.
                    if (initialized == true) {
                        binding.webView.clearHistory()
                        initialized = false
                    }
                    // No history or an ongoing submission turns off back navigation, overriding
                    // doUpdateVisitedHistory.
                    if (binding.webView.canGoBack() == false || submitting == true) {
                        disableButton()
                        backNavigationEnabled = false
                    }
                }
            }
            else -> super.onPageFinished(view, url)
        }
    }

    /**
     * connectAddress is worked out from ENVIRONMENT on every read. isWebAppUrl takes the part
     * before the mobile path as its base, which for the prod entry is scheme and host plus a
     * slash. A slash is added to url as well, so the bare host matches while a host that only
     * begins with the same letters does not.
     */
    companion object {
        /** Build environment the entry URL is chosen for */
        const val ENVIRONMENT = "prod"

        /** Entry URL of the web app for [ENVIRONMENT] */
        val connectAddress: String
            get() = when (ENVIRONMENT) {
                "jungle" -> "https://cdn-sandbox.example"
                "dev" -> "https://dev.app-portal.example/mobile/index.html"
                "staging" -> "https://staging.app-portal.example/mobile/index.html"
                "prod" -> "https://app-portal.example/mobile/index.html"
                else -> ""
            }

        /** Whether [url] is under the web app's base, the scheme and host of [connectAddress] */
        fun isWebAppUrl(url: String) = "$url/".startsWith(connectAddress.split("/mobile/index.html")[0] + "/")
    }
}
