/*
 * Reads one QR code through a journeyapps CompoundBarcodeView. onCreate sets a black status bar,
 * inflates the layout, registers a Wi-Fi or cellular network callback, and then starts a single
 * decode that reports to barcodeCallback. onResume and onPause start and stop the scanner view so
 * it runs only while the screen is in the foreground.
 */
package asia.postas.frp.frappuccino

import app.webviews.DialogClickListener
import app.webviews.NetworkStateCallback
import app.webviews.ScanCallbackAdapter
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.journeyapps.barcodescanner.CompoundBarcodeView

class SurveyReadQrCodeActivity : AppCompatActivity() {
    //  ロガー
    @JvmField val logger = AppLogger(9, null)

    //  ビュー
    lateinit var barcodeView: CompoundBarcodeView

    @JvmField var scanning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //  * ステータスバーの色を設定します。
        window.setStatusBarColor(Color.BLACK)
        // アクティビティの画面を設定します。
        setContentView(R.layout.activity_survey_qr)

        //  ネットワークの状態の監視を開始します。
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
            NetworkStateCallback(connectivityManager, this, 2)
        //  * ネットワークのリクエストをコールバック オブジェクトを指定して送信します。
        connectivityManager.requestNetwork(networkRequest, networkStateCallback)

        // バーコード スキャナーを接続します。
        barcodeView = findViewById(R.id.barcodeView)
        // Clears the scanner view's default prompt text.
        barcodeView.setStatusText(null)
        // decodeSingle delivers only the first decoded barcode and then stops decoding, so another
        // scan needs another decode call.
        barcodeView.decodeSingle(barcodeCallback)
    }

    override fun onResume() {
        super.onResume()
        // Paired with pause() in onPause so the scanner view runs only while the activity is
        // resumed.
        barcodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        barcodeView.pause()
    }

    /**
     * Initialized when the activity object is constructed, so it already exists when onCreate
     * passes it to decodeSingle, even though it is declared below onCreate.
     */
    @JvmField val barcodeCallback: ScanCallbackAdapter = ScanCallbackAdapter(0, this)

    @JvmField val actionHandler: DialogClickListener = DialogClickListener(0, this)
}
