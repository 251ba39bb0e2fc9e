/*
 * Shows a web page in a single WebView, loading the URL from the "requestUri" intent extra when
 * the activity is created and again whenever a new intent arrives. onCreate binds the layout,
 * wires the toolbar buttons and the web and chrome clients, configures the WebView, and registers
 * a Wi-Fi or cellular network callback before the first load. The companion helpers take the
 * activity as a parameter, so code holding an activity reference can open a link in another app or
 * switch the screen into an error state. When location permission is granted under request code
 * 1010, a location service starts and the page reloads, and the next location result stops further
 * updates.
 */
package asia.postas.frp.frappuccino

import location.LocationPermissionDialog
import location.LocationUpdateListener
import ui.binding.WebViewBaseBinding
import app.webviews.ActivityChromeClient
import app.webviews.ActivityWebViewClient
import app.webviews.NetworkStateCallback
import app.webviews.ToolbarClickListener
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.google.android.gms.location.LocationResult

class InnerWebViewActivity : AppCompatActivity(), LocationUpdateListener {
    companion object {
        fun openUrlExternally(activity: InnerWebViewActivity, url: String) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
            if (url.contains("maps")) {
                intent.setPackage("com.google.android.apps.maps")
            }
            activity.startActivity(intent)
        }

        fun showError(activity: InnerWebViewActivity, code: Int?) {
            activity.binding.contentLayout.visibility = View.VISIBLE
            val errorMessage: String = if (code.toString().isNotEmpty()) {
                // With code 404, the title becomes the localized error text, a space, then "404".
                activity.getString(R.string.innerWebViewErrorCodeMessage) + " " + code.toString()
            } else {
                ""
            }
            activity.binding.titleText.text = errorMessage
            // Leaves the reload button disabled and greyed out; nothing in this file enables it
            // again.
            activity.disableButton()
        }
    }

    //  ロガー
    @JvmField val logger = AppLogger(9, null)

    /**
     * Assigned in onCreate, so any view access before onCreate throws because the lateinit
     * property is uninitialized.
     */
    lateinit var binding: WebViewBaseBinding
    /**
     * Assigned only after location permission is granted; onLocationResult depends on it already
     * being set.
     */
    lateinit var locationService: LocationPermissionDialog
    var monitoringEnabled = true
    @JvmField var backNavigationEnabled = false
    @JvmField var permissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run first, because every step below reaches the views through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inner_web_view)

        // 「戻る」ボタンのタップ時の挙動の指定
        binding.secondaryButton.setOnClickListener(ToolbarClickListener(this, 0))

        // 「更新」ボタンのタップ時の挙動の指定
        binding.primaryButton.setOnClickListener(ToolbarClickListener(this, 1))

        // 複数ウィンドウのサポートを有効化
        binding.webView.settings.setSupportMultipleWindows(true)

        // Webクライアントの設定
        binding.webView.webViewClient = ActivityWebViewClient(this, 1)

        // Chromeクライアントの設定
        binding.webView.webChromeClient = ActivityChromeClient(this, 0)

        // WebViewの背景色の指定
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        // Javascript を有効化
        binding.webView.settings.javaScriptEnabled = true

        // DOM ストレージ API のサポートを有効化
        binding.webView.settings.domStorageEnabled = true

        // WebViewの設定
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true

        //設定
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        binding.webView.settings.databaseEnabled = true
        binding.webView.settings.domStorageEnabled = true

        //位置関連
        binding.webView.settings.setGeolocationEnabled(true)

        //  ネットワークの状態の監視を開始します。
        logger.m("オンライン状態の監視を開始します。")
        //  * コネクティビティ マネージャーを取得します。
        val connectivityManager: ConnectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        //  * コネクティビティ リクエストを作成します。
        val networkRequest: NetworkRequest = NetworkRequest.Builder()
            .apply {
                // With two transport types added, a network carrying either Wi-Fi or cellular
                // satisfies the request.
                addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            }
            .build()
        //  * ネットワーク状態のコールバック オブジェクトを作成します。
        val networkStateCallback =
            NetworkStateCallback(connectivityManager, this, 0)
        //  * ネットワークのリクエストをコールバック オブジェクトを指定して送信します。
        connectivityManager.requestNetwork(networkRequest, networkStateCallback)
        logger.m("オンライン状態の監視を開始しました。")

        val url = intent.getStringExtra("requestUri")
        // A missing extra makes loadUrl finish the activity instead of loading anything.
        loadUrl(url)
    }

    /**
     * Called from both onCreate and onNewIntent, so a reused instance navigates to the new URL; a
     * new intent without the extra closes the screen.
     */
    fun loadUrl(url: String?) {
        if (url == null) {
            logger.m("URLが存在しません。終了します。")
            finish()
        } else {
            logger.m("URLをロードします [$url]")
            binding.webView.loadUrl(url)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults
        )

        // Only results for request code 1010 are handled; results for other codes only reach the
        // superclass.
        if (requestCode == 1010) {
            // 各権限の許可結果のレスポンスが空ではないかつ、有効性を確認します。
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 位置情報の権限が許可された場合、位置情報サービスを開始してページを再読み込みします。
                locationService = LocationPermissionDialog(this, this)
                locationService.startLocationService()
                // Reloads after the location service has started, so the page runs again with the
                // permission already in place.
                binding.webView.reload()
            }
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // 位置情報の取得を終了します。
        logger.m("位置情報の取得を終了します。")
        // Uses locationService as the callback key when removing updates, so this stops updates
        // after the first result. It throws if locationService was never assigned.
        locationService.fusedLocationClient!!.removeLocationUpdates(locationService)
    }

    override fun onBackPressed() {
        // Back only steps through WebView history while the flag is set, and the superclass
        // handler is never called, so Back does not close this activity.
        if (backNavigationEnabled) {
            binding.webView.goBack()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reads the extra from the new intent directly, because getIntent() still returns the
        // intent that created the activity.
        loadUrl(intent?.getStringExtra("requestUri"))
    }

    fun disableButton() {
        binding.primaryButton.isEnabled = false
        binding.primaryButton.setBackgroundResource(R.drawable.icon_reload_disable)
    }
}
