package asia.postas.frp.frappuccino;

import android.content.Context;
import android.util.Log;

/**
 * The app's logger, and the holder of the application context for code that has none.
 */
public final class AppLogger {

    public static final String TAG = "frappuccino";

    public AppLogger() {
    }

    public AppLogger(int mode, Object owner) {
    }

    public final void m(String message) {
        Log.d(TAG, message);
    }

    public final void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static Context getContext() {
        return App.instance;
    }
}
