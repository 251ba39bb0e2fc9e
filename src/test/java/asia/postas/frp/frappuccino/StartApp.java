package asia.postas.frp.frappuccino;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, through its launcher intent, and prints what the main screen
 * holds. A link to forward as the intent's data is passed with -Dlink=URL. The plain test run
 * leaves this class out; the README shows how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            intent.setData(Uri.parse(link));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("Started: " + intent.getComponent().getClassName());
        System.out.println("Web view loads: " + shadowOf(activity.binding.webView).getLastLoadedUrl());
        System.out.println("Web view: " + shown(activity.binding.webView));
        System.out.println("Offline panel: " + shown(activity.binding.contentLayout));
        System.out.println("Progress bar: " + shown(activity.binding.progressBar));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opened: " + next.getComponent().getClassName() + " " + next.getExtras());
        }
    }

    private static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }
}
