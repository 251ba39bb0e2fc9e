/*
 * Loads a survey page by POSTing the "postData" intent extra to the "surveyUrl" extra and passing
 * the request to SurveyPageLoader on the main thread. onCreate configures the WebView, registers a
 * Wi-Fi or cellular network callback, and checks both extras, finishing if either is missing. It
 * then builds the request with a JSON content type and a "Cct" header, made by AES-encrypting a
 * fixed string and Base64-encoding the result. The load runs in the activity's own coroutine
 * scope, whose Job is cancelled in onDestroy.
 */
package asia.postas.frp.frappuccino

import app.webviews.ActivityWebViewClient
import app.webviews.DialogClickListener
import app.webviews.NetworkStateCallback
import app.webviews.SurveyPageLoader
import app.webviews.WebViewClickListener
import ui.binding.GridWebBaseBinding
import http.HttpPostClient
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.util.Base64
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Being its own CoroutineScope lets launch in onCreate tie work to job, which onDestroy cancels.
 */
class SurveyWebViewActivity : AppCompatActivity(), CoroutineScope {
    // コルーチンのジョブ
    private val job = Job()

    //  ロガー
    @JvmField val logger = AppLogger(9, null)

    // コルーチンはメインスレッドで実行します。
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    lateinit var binding: GridWebBaseBinding
    @JvmField var backNavigationEnabled = false
    var initialized = true
    @JvmField var submitting = false
    @JvmField var errorShown = false

    val actionHandler: DialogClickListener = DialogClickListener(1, this)

    // ボタンの無効化
    fun disableButton() {
        binding.primaryButton.isEnabled = false
        binding.primaryButton.setBackgroundResource(R.drawable.icon_reload_disable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 画面のレイアウトを設定します。
        binding = DataBindingUtil.setContentView(this, R.layout.activity_survey_web_view)

        // 「戻る」ボタンのタップ時の挙動の指定
        binding.secondaryButton.setOnClickListener(WebViewClickListener(this, 0))

        // 「更新」ボタンのタップ時の挙動の指定
        binding.primaryButton.setOnClickListener(WebViewClickListener(this, 1))

        // Webクライアントの生成
        val webClient = ActivityWebViewClient(this, 3)

        val webView = binding.webView

        // Webクライアントの設定
        webView.webViewClient = webClient

        //  WebViewの背景の透明化
        webView.setBackgroundColor(Color.TRANSPARENT)

        //  WebViewのJavaScriptを有効化
        webView.settings.javaScriptEnabled = true

        //  WebViewのDomStorageを有効化
        webView.settings.domStorageEnabled = true

        //  WebViewの概要モードでの読み込みを有効化
        webView.settings.loadWithOverviewMode = true

        //  WebViewのワイドビューポートを有効化
        webView.settings.useWideViewPort = true

        //  WebViewのキャッシュがあればキャッシュを優先して使用する。
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK

        //  ネットワークの状態の監視を開始します。
        logger.m("オンライン状態の監視を開始します。")

        //  * コネクティビティ マネージャーを取得します。
        val connectivityManager: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        //  * コネクティビティ リクエストを作成します。
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .apply {
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            .build()

        //  * ネットワーク状態のコールバック オブジェクトを作成します。
        val networkStateCallback =
            NetworkStateCallback(connectivityManager, this, 3)

        //  * ネットワークのリクエストをコールバック オブジェクトを指定して送信します。
        connectivityManager.requestNetwork(networkRequest, networkStateCallback)
        logger.m("オンライン状態の監視を開始しました。")

        // インテントデータの取得
        val requestUri = this.intent.getStringExtra("surveyUrl")
        val postData = this.intent.getStringExtra("postData")
        // Both extras are required; the return is needed because finish() does not stop the rest
        // of onCreate from running.
        if (requestUri == null || postData == null) {
            logger.m("URLかPOSTデータがが存在しません。終了します。")
            finish()
            return
        }

        val request = HttpPostClient()
        logger.m("URLをロードします [$requestUri]")
        request.url = requestUri
        request.body(postData)

        // Cct ヘッダーの値を AES で暗号化して作成します。
        val cct: String? = try {
            // The plaintext is a fixed string encoded as UTF-8 bytes.
            val bytes = "app_id:<APP_ID>,company_code:survey".toByteArray(Charsets.UTF_8)
            // 鍵を 16 バイトに揃えます。
            val builder = StringBuilder("<CCT_SECRET_KEY>")
            // Forces the key to 16 characters: "abc" is padded with "0" to "abc0000000000000", and
            // a 20-character key keeps only its first 16. Non-ASCII characters could yield more
            // than 16 UTF-8 bytes, which makes init throw.
            if (builder.length < 16) {
                while (builder.length < 16) {
                    builder.append("0")
                }
            } else if (builder.length > 16) {
                builder.delete(16, builder.length)
            }
            val keyBytes = builder.toString().toByteArray(Charsets.UTF_8)
            val keySpec = SecretKeySpec(keyBytes, "AES")
            // The bare "AES" name leaves mode and padding to the provider's default.
            val cipher = Cipher.getInstance("AES")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec)
            // NO_WRAP keeps the Base64 text on one line so it can be sent as a single header
            // value.
            Base64.encodeToString(cipher.doFinal(bytes), Base64.NO_WRAP)
        } catch (e: Exception) {
            logger.e("Cctの作成に失敗しました。", e)
            null
        }
        // Without a Cct value, onCreate returns before any request is sent, leaving the screen
        // open with no page loaded.
        if (cct == null) {
            return
        }

        request.headers(mutableMapOf("Content-Type" to "application/json", "Cct" to cct))

        // Runs on Dispatchers.Main under job, so the loader starts on the main thread and is
        // cancelled with the activity.
        launch {
            // POST の結果を WebView に表示します。
            SurveyPageLoader(request, this@SurveyWebViewActivity, requestUri).load()
        }
    }

    override fun onBackPressed() {
        // Back only steps through WebView history while the flag is set, and the superclass
        // handler is never called here.
        if (backNavigationEnabled) {
            binding.webView.goBack()
        }
    }

    override fun onDestroy() {
        // Cancels the coroutine launched in onCreate before the activity is torn down.
        job.cancel()
        super.onDestroy()
    }

}
