/*
 * Tests read the public scripts list after the code under test has run. The list is never cleared,
 * so it covers the WebView's whole life, and each call still goes on to ShadowWebView once it is
 * logged.
 */
package asia.postas.frp.frappuccino;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** A WebView shadow that keeps every script given to evaluateJavascript, in order. */
@Implements(WebView.class)
public class ScriptLogShadow extends ShadowWebView {
    public final List<String> scripts = new ArrayList<>();

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        super.evaluateJavascript(script, callback);
    }
}
