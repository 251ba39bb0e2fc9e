/*
 * Turns ConnectivityManager network events into flag changes on one of four activity types, chosen
 * by mode: 0 InnerWebViewActivity, 1 MainActivity, 2 SurveyReadQrCodeActivity, and
 * SurveyWebViewActivity otherwise. onAvailable clears the activity's flag (permissionRequested,
 * isOffline, scanning or submitting) only when the new network reports Wi-Fi or mobile transport.
 * onUnavailable sets the flag to true, as does onLost for every mode except 1, which only calls
 * the superclass. For MainActivity the flag change is followed by a MainViewUpdater passed to
 * runOnUiThread, so the view change runs on the UI thread whatever thread delivers the callback.
 */
package app.webviews;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import asia.postas.frp.frappuccino.ErrorActivity;
import asia.postas.frp.frappuccino.InnerWebViewActivity;
import asia.postas.frp.frappuccino.MainActivity;
import asia.postas.frp.frappuccino.SurveyReadQrCodeActivity;
import asia.postas.frp.frappuccino.SurveyWebViewActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Picks the activity type in every callback; onLost matches 0, 2 and 3 explicitly, while
     * onAvailable and onUnavailable send any value other than 0, 1 and 2 to the
     * SurveyWebViewActivity branch.
     */
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity target;
    /**
     * Used only in onAvailable, to look up the capabilities of the network being reported.
     */
    public final ConnectivityManager connectivityManager;

    public NetworkStateCallback(ConnectivityManager connectivityManager, androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.connectivityManager = connectivityManager;
        this.target = target;
    }

    @Override
    public final void onAvailable(Network network) {
        int currentMode = this.mode;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        ConnectivityManager manager = this.connectivityManager;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);

                // Wi-FiにもMobile Dataにも接続できていない場合は何もしない
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                // Both values stay null when the manager returns no capabilities for the network;
                // checkNotNull then throws instead of returning.
                Boolean isWifi = capabilities != null ? Boolean.valueOf(capabilities.hasTransport(1)) : null;
                Boolean isMobile = capabilities != null ? Boolean.valueOf(capabilities.hasTransport(0)) : null;

                Intrinsics.checkNotNull(isWifi);
                // Wi-Fi true skips the mobile check entirely; a network with neither transport,
                // such as one reporting only Ethernet, returns early and leaves the flag as it
                // was.
                if (!isWifi) {
                    Intrinsics.checkNotNull(isMobile);
                    if (!isMobile) {
                        return;
                    }
                }

                ((InnerWebViewActivity) activity).permissionRequested = false;
                return;
            case 1:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);

                // Wi-FiにもMobile Dataにも接続できていない場合は何もしない
                NetworkCapabilities mainCapabilities = manager.getNetworkCapabilities(network);
                Boolean isMainWifi = mainCapabilities != null ? Boolean.valueOf(mainCapabilities.hasTransport(1)) : null;
                Boolean isMainMobile = mainCapabilities != null ? Boolean.valueOf(mainCapabilities.hasTransport(0)) : null;

                Intrinsics.checkNotNull(isMainWifi);
                if (!isMainWifi) {
                    Intrinsics.checkNotNull(isMainMobile);
                    if (!isMainMobile) {
                        return;
                    }
                }

                MainActivity mainActivity = (MainActivity) activity;
                // Cleared before the updater is posted so that its mode 2 run reads false and
                // shows the web view instead of the content layout.
                mainActivity.isOffline = false;
                // runOnUiThread runs the updater at once when already on the UI thread and
                // otherwise posts it there.
                mainActivity.runOnUiThread(new MainViewUpdater(mainActivity, 2));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);

                // Wi-FiにもMobile Dataにも接続できていない場合は何もしない
                NetworkCapabilities scanCapabilities = manager.getNetworkCapabilities(network);
                Boolean isScanWifi = scanCapabilities != null ? Boolean.valueOf(scanCapabilities.hasTransport(1)) : null;
                Boolean isScanMobile = scanCapabilities != null ? Boolean.valueOf(scanCapabilities.hasTransport(0)) : null;

                Intrinsics.checkNotNull(isScanWifi);
                if (!isScanWifi) {
                    Intrinsics.checkNotNull(isScanMobile);
                    if (!isScanMobile) {
                        return;
                    }
                }

                ((SurveyReadQrCodeActivity) activity).scanning = false;
                return;
            default:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onAvailable(network);

                // Wi-FiにもMobile Dataにも接続できていない場合は何もしない
                NetworkCapabilities surveyCapabilities = manager.getNetworkCapabilities(network);
                Boolean isSurveyWifi = surveyCapabilities != null ? Boolean.valueOf(surveyCapabilities.hasTransport(1)) : null;
                Boolean isSurveyMobile = surveyCapabilities != null ? Boolean.valueOf(surveyCapabilities.hasTransport(0)) : null;

                Intrinsics.checkNotNull(isSurveyWifi);
                if (!isSurveyWifi) {
                    Intrinsics.checkNotNull(isSurveyMobile);
                    if (!isSurveyMobile) {
                        return;
                    }
                }

                ((SurveyWebViewActivity) activity).submitting = false;
                return;
        }
    }

    @Override
    public final void onLost(Network network) {
        int currentMode = this.mode;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        switch (currentMode) {
            case 0:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onLost(network);

                // Mode 0 loss passes a message to logger.m and sets permissionRequested, which
                // onAvailable clears again once Wi-Fi or mobile returns.
                InnerWebViewActivity innerWebViewActivity = (InnerWebViewActivity) activity;
                innerWebViewActivity.logger.m("ネットワークの接続断を検知しました。");

                innerWebViewActivity.permissionRequested = true;
                return;
            case 2:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onLost(network);
                ((SurveyReadQrCodeActivity) activity).scanning = true;
                return;
            case 3:
                Intrinsics.checkNotNullParameter(network, "network");
                super.onLost(network);
                SurveyWebViewActivity surveyWebViewActivity = (SurveyWebViewActivity) activity;
                surveyWebViewActivity.logger.m("ネットワークの接続断を検知しました。");

                surveyWebViewActivity.submitting = true;
                return;
            // Mode 1 lands here, so a lost network leaves MainActivity's isOffline and views
            // unchanged; only onUnavailable marks it offline.
            default:
                super.onLost(network);
                return;
        }
    }

    @Override
    public final void onUnavailable() {
        int currentMode = this.mode;
        androidx.appcompat.app.AppCompatActivity activity = this.target;
        switch (currentMode) {
            case 0:
                super.onUnavailable();
                InnerWebViewActivity innerWebViewActivity = (InnerWebViewActivity) activity;
                innerWebViewActivity.logger.m("ネットワークの接続エラーを検知しました。");

                innerWebViewActivity.permissionRequested = true;
                return;
            case 1:
                super.onUnavailable();
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.logger.m("ネットワーク接続中にエラーが発生しました。エラー画面を表示します。");
                // Set before the updater runs so its mode 2 branch shows the content layout and
                // hides the web view; ErrorActivity then starts with errorCode -2 in its extras.
                mainActivity.isOffline = true;
                mainActivity.runOnUiThread(new MainViewUpdater(mainActivity, 2));
                Intent intent = new Intent(mainActivity, ErrorActivity.class);
                intent.putExtra("errorCode", -2);
                mainActivity.startActivity(intent);
                return;
            case 2:
                super.onUnavailable();
                ((SurveyReadQrCodeActivity) activity).scanning = true;
                return;
            // Also reached for mode 3 and any value other than 0, 1 and 2.
            default:
                super.onUnavailable();
                SurveyWebViewActivity surveyWebViewActivity = (SurveyWebViewActivity) activity;
                surveyWebViewActivity.logger.m("ネットワークの接続エラーを検知しました。");

                surveyWebViewActivity.submitting = true;
                return;
        }
    }
}
