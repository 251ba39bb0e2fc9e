package androidx.work;

import android.content.Context;
import android.util.Log;

import asia.postas.frp.frappuccino.App;

/**
 * The app's logger, and the holder of the application context for code that has none.
 */
public final class o_2 {

    public static final String TAG = "frappuccino";

    public o_2() {
    }

    public o_2(int mode, Object owner) {
    }

    public final void m(String message) {
        Log.d(TAG, message);
    }

    public final void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static Context b() {
        return App.instance;
    }
}
