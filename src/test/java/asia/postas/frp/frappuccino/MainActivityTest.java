/*
 * Exercises MainActivity's web view by calling the WebViewClient it installs directly, with stub
 * requests and errors. Scripts the activity evaluates are read back from ScriptLogShadow, and the
 * expected ones are built by item() as sessionStorage.setItem calls. Other tests drive the
 * registered network callback, the activities started for results, and the "DATA_STORE"
 * preferences the activity reads and writes. start() idles the main looper after setup so posted
 * work has run before any assertion.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.*;
import android.view.View;
import android.view.WindowManager;
import android.webkit.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScriptLogShadow.class)
public class MainActivityTest {
    /**
     * The page MainActivity loads when it has no link of its own to show.
     */
    static final String ENTRY = "https://app-portal.example/mobile/index.html";
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file the activity uses; tests seed it before start() so values are
     * present at the first page finish.
     */
    final SharedPreferences prefs = app.getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);

    private MainActivity start(String link) {
        Intent i = new Intent(app, MainActivity.class);
        // A null link leaves the intent without data.
        return start(link == null ? i : i.setData(Uri.parse(link)));
    }

    private static MainActivity start(Intent i) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static WebViewClient client(MainActivity a) {
        return shadowOf(a.binding.webView).getWebViewClient();
    }

    private static List<String> js(MainActivity a) {
        // The shadow registered in @Config keeps every script the view evaluates; tests clear this
        // list to see what a later callback adds.
        return ((ScriptLogShadow) Shadow.extract(a.binding.webView)).scripts;
    }

    private static String item(String k, String v) {
        // For example item("a", "b") gives window.sessionStorage.setItem("a","b"); with no spaces,
        // since assertions compare whole strings.
        return "window.sessionStorage.setItem(\"" + k + "\",\"" + v + "\");";
    }

    private static WebResourceRequest req(String url, boolean main, boolean gesture) {
        // A GET request stub in which only the URL, main-frame flag and gesture flag vary; it is
        // never a redirect and has no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return main; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    private static String errorText(Intent next) {
        assertEquals(ErrorActivity.class.getName(), next.getComponent().getClassName());
        // Launches ErrorActivity from the captured intent and returns its message, whose tail
        // carries the error code.
        return Robolectric.buildActivity(ErrorActivity.class, next).setup().get().binding.textView.getText().toString();
    }

    @Test
    public void startLoadsEntryPage() {
        MainActivity a = start((String) null);
        // Without data, only the entry page loads and nothing else is started.
        assertEquals(ENTRY, shadowOf(a.binding.webView).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void startTakesForwardedLinks() {
        MainActivity a = start(ENTRY + "#/coupon");
        assertEquals(ENTRY + "#/coupon", shadowOf(a.binding.webView).getLastLoadedUrl());
        // A browser link loads the entry page and passes its url parameter to a separate activity
        // as requestUri.
        a = start("app-portal://browser?url=https://example.com/p");
        assertEquals(ENTRY, shadowOf(a.binding.webView).getLastLoadedUrl());
        assertEquals("https://example.com/p", shadowOf(a).getNextStartedActivity().getStringExtra("requestUri"));
        // A host that only begins with the site's host is treated as foreign and falls back to the
        // entry page.
        a = start("https://app-portal.example.other.example/x");
        assertEquals(ENTRY, shadowOf(a.binding.webView).getLastLoadedUrl());
        a = start("https://other.example/x");
        assertEquals(ENTRY, shadowOf(a.binding.webView).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstPageFinishWritesSessionOnce() {
        // Seeded before start so the first page finish can copy both numbers into session storage.
        prefs.edit().putString("memberCardNumber", "1111").putString("ebisumartMemberCardNumber", "2222").apply();
        MainActivity a = start((String) null);
        WebView w = a.binding.webView;
        client(a).onPageFinished(w, ENTRY);
        // The first finish writes the version code "2.2.8" and both stored card numbers.
        assertTrue(js(a).containsAll(List.of(item("connectVersionCode", "2.2.8"),
                item("memberCardNumber", "1111"), item("ebisumartMemberCardNumber", "2222"))));
        assertFalse(a.isFirstLaunch());
        js(a).clear();
        // Once isFirstLaunch() is false, a second finish writes nothing.
        client(a).onPageFinished(w, ENTRY);
        assertEquals(List.of(), js(a));
    }

    @Test
    public void pushAndMsoValuesBecomeSessionItems() {
        // Each push extra is expected back as a session item of the same name.
        Intent i = new Intent(app, MainActivity.class).putExtra("pushSystemCode", "S")
                .putExtra("pushContentsType", "T").putExtra("pushContentsId", "I").putExtra("relationKey", "R");
        MainActivity a = start(i);
        client(a).onPageFinished(a.binding.webView, ENTRY);
        assertTrue(js(a).containsAll(List.of(item("pushSystemCode", "S"), item("pushContentsType", "T"),
                item("pushContentsId", "I"), item("relationKey", "R"))));

        Uri link = Uri.parse("https://app-portal.example/app?functionName=mso&productName=P&serverName=V"
                + "&companyCode=C&storeCode=St&voucher=Vo&table=Tb");
        // Runs the real AppLinksActivity so MainActivity starts from exactly the intent it
        // forwards.
        Activity links = Robolectric.buildActivity(AppLinksActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        MainActivity b = start(shadowOf(links).getNextStartedActivity());
        client(b).onPageFinished(b.binding.webView, ENTRY);
        // The mso values appear under keys prefixed "mso-", with the datetime equal to what
        // AppLinksActivity stored.
        assertTrue(js(b).containsAll(List.of(item("mso-linkageDatetime", prefs.getString("msoLinkageDatetime", "?")),
                item("mso-productName", "P"), item("mso-serverName", "V"), item("mso-companyCode", "C"),
                item("mso-storeCode", "St"), item("mso-voucher", "Vo"), item("mso-table", "Tb"))));
        js(b).clear();
        client(b).onPageFinished(b.binding.webView, ENTRY);
        // The table item is not written again on a later finish.
        assertFalse(js(b).contains(item("mso-table", "Tb")));
    }

    @Test
    public void progressBarShowsWhileLoading() {
        MainActivity a = start((String) null);
        View bar = a.binding.progressBar;
        client(a).onPageStarted(a.binding.webView, ENTRY, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        client(a).onPageFinished(a.binding.webView, ENTRY);
        // Once loading ends, the bar is hidden with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bar.getVisibility());
    }

    private static ConnectivityManager.NetworkCallback callback(ConnectivityManager cm) {
        // Picks the first registered NetworkStateCallback; get() throws if none was registered,
        // which fails the test.
        return shadowOf(cm).getNetworkCallbacks().stream()
                .filter(c -> c instanceof app.webviews.NetworkStateCallback).findFirst().get();
    }

    @Test
    public void unavailableShowsOfflinePanelAndErrorMinus2() {
        MainActivity a = start((String) null);
        callback(a.getSystemService(ConnectivityManager.class)).onUnavailable();
        // Idles so the UI change posted from the callback runs.
        ShadowLooper.idleMainLooper();
        // Offline state shows the content layout, hides the web view and opens ErrorActivity with
        // code -2.
        assertEquals(View.VISIBLE, a.binding.contentLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.binding.webView.getVisibility());
        assertTrue(errorText(shadowOf(a).getNextStartedActivity()).endsWith(" -2"));
    }

    @Test
    public void availableOnWifiOrCellularOnlyShowsWebViewAgain() {
        MainActivity a = start((String) null);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        ConnectivityManager.NetworkCallback cb = callback(cm);
        int[] kinds = {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR,
                NetworkCapabilities.TRANSPORT_ETHERNET};
        for (int k : kinds) {
            // Every round first goes offline, so the result reflects only this transport.
            cb.onUnavailable();
            // 100 + k gives each transport its own network id.
            Network n = ShadowNetwork.newInstance(100 + k);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(k);
            shadowOf(cm).setNetworkCapabilities(n, caps);
            cb.onAvailable(n);
            ShadowLooper.idleMainLooper();
            // Wi-Fi and cellular restore the web view; Ethernet leaves the offline layout showing.
            boolean online = k != NetworkCapabilities.TRANSPORT_ETHERNET;
            assertEquals(online ? View.VISIBLE : View.INVISIBLE, a.binding.webView.getVisibility());
            assertEquals(online ? View.INVISIBLE : View.VISIBLE, a.binding.contentLayout.getVisibility());
        }
    }

    @Test
    public void mainFrameErrorOpensErrorActivityWithCode() {
        MainActivity a = start((String) null);
        // A main-frame error opens ErrorActivity with the WebViewClient code at the end of its
        // text.
        client(a).onReceivedError(a.binding.webView, req(ENTRY, true, false), error(WebViewClient.ERROR_CONNECT));
        assertTrue(errorText(shadowOf(a).getNextStartedActivity()).endsWith(" " + WebViewClient.ERROR_CONNECT));
        // An error for a sub-resource such as an image starts nothing.
        client(a).onReceivedError(a.binding.webView, req(ENTRY + "/x.png", false, false), error(WebViewClient.ERROR_UNKNOWN));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static WebResourceError error(int code) {
        return new WebResourceError() {
            public int getErrorCode() { return code; }
            public CharSequence getDescription() { return "e"; }
        };
    }

    @Test
    public void browserSchemeOpensInnerWebView() {
        MainActivity a = start((String) null);
        assertTrue(client(a).shouldOverrideUrlLoading(a.binding.webView,
                req("app-portal://browser?url=https://example.com/p", true, true)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(InnerWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/p", next.getStringExtra("requestUri"));
    }

    @Test
    public void surveySchemeScansThenOpensSurvey() {
        MainActivity a = start((String) null);
        assertTrue(client(a).shouldOverrideUrlLoading(a.binding.webView,
                req("app-portal://survey?url=https://survey.example/s", true, true)));
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SurveyReadQrCodeActivity.class.getName(), r.intent.getComponent().getClassName());
        // Survey scans use request code 1020.
        assertEquals(1020, r.requestCode);
        // Clears the queue so later checks see only what the results start.
        shadowOf(a).clearNextStartedActivities();
        // A cancelled scan starts nothing.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        // The scan's RESULT text becomes the survey page's postData, and the URL from the link is
        // passed as surveyUrl.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT", "{\"q\":1}"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SurveyWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://survey.example/s", next.getStringExtra("surveyUrl"));
        assertEquals("{\"q\":1}", next.getStringExtra("postData"));
    }

    @Test
    public void lineLoginAnswerBecomesSessionItem() {
        MainActivity a = start((String) null);
        assertTrue(client(a).shouldOverrideUrlLoading(a.binding.webView,
                req("app-portal://lineLogin?clientId=C&state=S", true, true)));
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(LineLogInActivity.class.getName(), r.intent.getComponent().getClassName());
        // clientId and state are copied from the URL query into the launch extras.
        assertEquals("C", r.intent.getStringExtra("clientId"));
        assertEquals("S", r.intent.getStringExtra("state"));
        // A token answer becomes a lineAccessToken item, and an error answer a lineLoginError
        // item.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("token", "tok"));
        assertEquals(item("lineAccessToken", "tok"), shadowOf(a.binding.webView).getLastEvaluatedJavascript());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("error", "bad"));
        assertEquals(item("lineLoginError", "bad"), shadowOf(a.binding.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void otherLinksStayOrLeaveByRule() {
        MainActivity a = start((String) null);
        WebViewClient c = client(a);
        WebView w = a.binding.webView;
        assertTrue(c.shouldOverrideUrlLoading(w, req("intent://x", true, false)));
        assertFalse(c.shouldOverrideUrlLoading(w, req("tel:123", true, true)));
        assertNull(shadowOf(a).getNextStartedActivity());
        // A fragment of the entry page stays inside the web view.
        assertFalse(c.shouldOverrideUrlLoading(w, req(ENTRY + "#/top", true, true)));
        // Foreign hosts, including one that only begins with the site's host, go out as an
        // ACTION_VIEW intent.
        assertTrue(c.shouldOverrideUrlLoading(w, req("https://other.example/a", true, true)));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://other.example/a", next.getDataString());
        assertTrue(c.shouldOverrideUrlLoading(w, req("https://app-portal.example.other.example/a", true, true)));
        assertEquals("https://app-portal.example.other.example/a", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void restoreCustomerSessionKeepsPageNumber() {
        prefs.edit().putString("memberCardNumber", "1111").apply();
        MainActivity a = start((String) null);
        // Page start evaluates a script that reads memberCardNumber and hands the value to a
        // callback.
        client(a).onPageStarted(a.binding.webView, ENTRY, null);
        assertTrue(shadowOf(a.binding.webView).getLastEvaluatedJavascript().contains("memberCardNumber"));
        // A JSON null answer keeps the stored number.
        shadowOf(a.binding.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals("1111", prefs.getString("memberCardNumber", null));
        // A quoted JSON string replaces it with the unquoted text, e.g. "\"9876\"" stores 9876.
        shadowOf(a.binding.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"9876\"");
        assertEquals("9876", prefs.getString("memberCardNumber", null));
    }

    @Test
    public void visitedPageRestoresBrightness() {
        MainActivity a = start((String) null);
        WindowManager.LayoutParams p = a.getWindow().getAttributes();
        // Brightness is forced to full first so the reset can be seen.
        p.screenBrightness = 1f;
        a.getWindow().setAttributes(p);
        // A history update puts the brightness back to the system default.
        client(a).doUpdateVisitedHistory(a.binding.webView, ENTRY, false);
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, a.getWindow().getAttributes().screenBrightness, 0f);
    }
}
