/*
 * Hosts the app's main web view and bridges it to native screens. onCreate reads the push extras
 * into the pending fields, configures the WebView, starts watching Wi-Fi and cellular networks,
 * then loads either the incoming link or the entry address. Companion helpers handle the
 * app-portal scheme, open the error screen, and move values between the DATA_STORE preferences and
 * the page's sessionStorage through evaluateJavascript. onActivityResult feeds the results of the
 * QR reader and the login screen back into the survey screen or the page.
 */
package asia.postas.frp.frappuccino

import app.webviews.ActivityWebViewClient
import app.webviews.MainViewUpdater
import app.webviews.NetworkStateCallback
import ui.binding.WebProgressBaseBinding
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import org.json.JSONArray
import org.json.JSONObject

class MainActivity : AppCompatActivity() {
    companion object {
        // QRコード読み取り画面のリクエストコード (MainViewUpdater と同じ値)
        const val READ_QR_CODE_REQUEST = 1020

        // LINEログイン画面のリクエストコード
        const val LINE_LOGIN_REQUEST = 1030

        /**
         * Stores the code where the error screen reads it before starting that screen; apply()
         * updates the in-memory preferences at once, so the new activity already sees the value.
         */
        fun showError(activity: MainActivity, code: Int) {
            activity.searchDataStore.preferences.edit().putInt("errorCode", code).apply()
            activity.startActivity(Intent(activity, ErrorActivity::class.java))
        }

        /**
         * アプリ独自スキームのURLを処理します。
         * @return 処理した場合は true
         */
        fun handleUrl(activity: MainActivity, url: String): Boolean {
            val uri = Uri.parse(url)
            // A URL with any other scheme, or with none, returns false so the caller handles it
            // itself.
            if (uri.scheme != "app-portal") return false
            when (uri.host) {
                "survey" -> {
                    activity.surveyUrl = uri.getQueryParameter("url")
                    activity.runOnUiThread(MainViewUpdater(activity, 3))
                }
                "browser" -> {
                    val intent = Intent(activity, InnerWebViewActivity::class.java)
                    intent.putExtra("requestUri", uri.getQueryParameter("url"))
                    activity.startActivity(intent)
                }
                "lineLogin" -> {
                    val intent = Intent(activity, LineLogInActivity::class.java)
                    intent.putExtra("clientId", uri.getQueryParameter("clientId"))
                    intent.putExtra("state", uri.getQueryParameter("state"))
                    // Started for a result so that onActivityResult receives the token or the
                    // error under LINE_LOGIN_REQUEST.
                    activity.startActivityForResult(intent, LINE_LOGIN_REQUEST)
                }
                else -> return false
            }
            return true
        }

        fun initSessionData(activity: MainActivity) {
            // Goes through setSessionItem, so it only reaches a page already loaded in the web
            // view.
            activity.setSessionItem("connectVersionCode", "2.2.8")
        }

        // ページの sessionStorage にある会員証番号を DATA_STORE に保存します。
        fun restoreCustomerSession(activity: MainActivity) {
            // evaluateJavascript hands back its result as JSON text: a string arrives quoted and a
            // missing item as null. Wrapping it in brackets lets JSONArray parse either form;
            // opt(0) gives a String or JSONObject.NULL, and the safe cast turns the latter into
            // null, so nothing is stored.
            activity.binding.webView.evaluateJavascript("window.sessionStorage.getItem('memberCardNumber');") { value ->
                val number = JSONArray("[$value]").opt(0) as? String
                if (!number.isNullOrEmpty()) {
                    activity.searchDataStore.preferences.edit().putString("memberCardNumber", number).apply()
                }
            }
        }
    }

    /**
     * Each read fetches the same private DATA_STORE file that showError, restoreCustomerSession
     * and syncPrefsToSession use.
     */
    inner class DataStore {
        val preferences: SharedPreferences
            get() = getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE)
    }

    //  ロガー
    @JvmField val logger = AppLogger(9, null)

    /**
     * Assigned in onCreate; the companion helpers and setSessionItem read it, so calling them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WebProgressBaseBinding
    val searchDataStore = DataStore()
    @JvmField var isOffline = false
    var isFirstLaunch = true
    var isActive = false
    var isMsoLinkage = false
    var pendingUrl = ""
    var pendingData = ""
    var pendingTarget = ""
    var pendingText = ""
    var surveyUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)

        // アプリリンクとプッシュ通知の情報を取得します。
        isMsoLinkage = intent.getBooleanExtra("isMsoLinkage", false)
        val pushSystemCode = intent.getStringExtra("pushSystemCode")
        val pushContentsType = intent.getStringExtra("pushContentsType")
        val pushContentsId = intent.getStringExtra("pushContentsId")
        val relationKey = intent.getStringExtra("relationKey")
        // isActive is true when any of the four push extras is present; missing extras become
        // empty strings, so the pending fields never hold null.
        isActive = pushSystemCode != null || pushContentsType != null || pushContentsId != null || relationKey != null
        pendingUrl = pushSystemCode ?: ""
        pendingData = pushContentsType ?: ""
        pendingTarget = pushContentsId ?: ""
        pendingText = relationKey ?: ""

        // WebViewの設定
        val webView = binding.webView
        webView.webViewClient = ActivityWebViewClient(this, 2)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // JavaScript and DOM storage must be on for the sessionStorage scripts run by
        // setSessionItem and restoreCustomerSession to work.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.settings.databaseEnabled = true

        //  ネットワークの状態の監視を開始します。
        logger.m("オンライン状態の監視を開始します。")
        val connectivityManager: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // A request with both transport types is met by a Wi-Fi or a cellular network;
        // NetworkStateCallback in mode 1 receives the changes together with this activity.
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .apply {
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            .build()
        connectivityManager.requestNetwork(networkRequest, NetworkStateCallback(connectivityManager, this, 1))
        logger.m("オンライン状態の監視を開始しました。")

        // 転送されたリンクがWebアプリのものならそれを、それ以外は入口のURLを読み込みます。
        val connectAddress = ActivityWebViewClient.connectAddress
        val link = intent.dataString
        // A link the web app owns is loaded directly; otherwise the entry address is loaded and,
        // when a link exists, handleUrl first gets a chance to act on it, its return value being
        // ignored.
        if (link != null && ActivityWebViewClient.isWebAppUrl(link)) {
            logger.m("URLをロードします [$link]")
            webView.loadUrl(link)
        } else {
            if (link != null) handleUrl(this, link)
            logger.m("URLをロードします [$connectAddress]")
            webView.loadUrl(connectAddress)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results under other request codes are ignored.
        when (requestCode) {
            // The scanned text goes to SurveyWebViewActivity together with the surveyUrl stored
            // earlier by handleUrl's survey case; a cancelled scan does nothing.
            READ_QR_CODE_REQUEST -> if (resultCode == RESULT_OK) {
                val intent = Intent(this, SurveyWebViewActivity::class.java)
                intent.putExtra("surveyUrl", surveyUrl)
                intent.putExtra("postData", data?.getStringExtra("RESULT"))
                startActivity(intent)
            }
            LINE_LOGIN_REQUEST -> {
                // The page is told either way, whatever the result code: a token goes to
                // lineAccessToken, otherwise the error text, or an empty string when no data came
                // back, goes to lineLoginError.
                val token = data?.getStringExtra("token")
                if (token != null) {
                    setSessionItem("lineAccessToken", token)
                } else {
                    setSessionItem("lineLoginError", data?.getStringExtra("error") ?: "")
                }
            }
        }
    }

    fun setSessionItem(key: String, value: String) {
        // JSONObject.quote turns key and value into quoted, escaped JavaScript string literals, so
        // quotes or line breaks inside them stay part of the strings; the null callback drops the
        // result.
        binding.webView.evaluateJavascript(
            "window.sessionStorage.setItem(${JSONObject.quote(key)},${JSONObject.quote(value)});", null
        )
    }

    // DATA_STORE の会員証番号を sessionStorage に出力します。
    fun syncPrefsToSession() {
        val preferences = searchDataStore.preferences
        // Missing keys are written as empty strings, so the page receives both items every time.
        setSessionItem("memberCardNumber", preferences.getString("memberCardNumber", "") ?: "")
        setSessionItem("ebisumartMemberCardNumber", preferences.getString("ebisumartMemberCardNumber", "") ?: "")
    }

    fun restoreBrightness() {
        val attributes = window.attributes
        // BRIGHTNESS_OVERRIDE_NONE removes the window's own brightness and falls back to the
        // system setting; the attributes must be assigned back for the change to take effect.
        attributes.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = attributes
    }
}
