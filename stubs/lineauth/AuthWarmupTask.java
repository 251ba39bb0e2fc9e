// Stand-in for the LINE SDK's warm-up task.
package lineauth;

import android.content.Context;

/**
 * A background task chosen by mode. Mode 19 warms up the LINE login stand-in before its first
 * login screen: it loads the login's preferences file once, so later reads find it in memory.
 */
public final class AuthWarmupTask implements Runnable {

    private final int mode;
    private final Context context;

    public AuthWarmupTask(int mode, Context context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public void run() {
        switch (mode) {
            case 19:
                context.getSharedPreferences("com.linecorp.linesdk", Context.MODE_PRIVATE).getAll();
                break;
        }
    }
}
