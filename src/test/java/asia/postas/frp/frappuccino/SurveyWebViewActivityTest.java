/*
 * Runs SurveyWebViewActivity against a local JDK HttpServer. open starts the server on a free
 * port, passes its /s URL and a JSON body as extras, and waits until the activity calls
 * loadDataWithBaseURL. The handler stores the method, headers and body of the last request in
 * fields for the tests to assert, and it replies with the status field, so a test sets status
 * before open. Other tests call the WebViewClient and WebChromeClient that the activity installed
 * directly, and signal network loss through the ConnectivityManager callback. They then check the
 * dialogs, the error panel, the buttons and the WebView's visibility.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SurveyWebViewActivityTest {
    /**
     * Each open replaces srv. stop copes with no server and is also called mid-test before a
     * second open.
     */
    private HttpServer srv;
    /**
     * These fields are written on the server thread and read only after page has returned.
     */
    private String method, body;
    private Headers heads;
    private int status = 200;

    @After
    public void stop() {
        if (srv != null) srv.stop(0);
    }

    private SurveyWebViewActivity open(boolean extras) throws Exception {
        // Port 0 asks for a free port, and a backlog of 0 takes the system default.
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/s", x -> {
            method = x.getRequestMethod();
            heads = x.getRequestHeaders();
            body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body mixes CRLF and LF. The test expects LF-ended lines with a trailing newline
            // in the loaded data.
            byte[] r = "<html><title>Q</title>\r\n<p>ok</p></html>".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(status, r.length);
            x.getResponseBody().write(r);
            x.close();
        });
        srv.start();
        Intent i = new Intent();
        // Without extras the activity gets neither surveyUrl nor postData, and the test expects it
        // to finish.
        if (extras) i.putExtra("surveyUrl", "http://127.0.0.1:" + srv.getAddress().getPort() + "/s").putExtra("postData", "{\"id\":1}");
        SurveyWebViewActivity a = Robolectric.buildActivity(SurveyWebViewActivity.class, i).setup().get();
        // open waits only when a request will be made. Calling page later returns the same last
        // load at once.
        if (extras) page(a);
        return a;
    }

    private static ShadowWebView.LoadDataWithBaseURL page(SurveyWebViewActivity a) throws Exception {
        // Polls every 20 ms for up to 10 s. Idling on each pass runs any work queued on the main
        // looper, so a load posted there after the response is seen.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            ShadowWebView.LoadDataWithBaseURL p = shadowOf(a.binding.webView).getLastLoadDataWithBaseURL();
            if (p != null) return p;
        }
        throw new AssertionError("page not loaded");
    }

    @Test
    public void postsJsonAndShowsResponse() throws Exception {
        SurveyWebViewActivity a = open(true);
        ShadowWebView.LoadDataWithBaseURL p = page(a);
        assertEquals("POST", method);
        assertEquals("application/json", heads.getFirst("Content-Type"));
        // getFirst gives null when the header is absent, so this fails either way unless Cct is
        // sent with a value.
        assertFalse(heads.getFirst("Cct").isEmpty());
        assertEquals("{\"id\":1}", body);
        assertEquals("http://127.0.0.1:" + srv.getAddress().getPort() + "/s", p.baseUrl);
        // "\r\n" came back as "\n", and a final "\n" was added.
        assertEquals("<html><title>Q</title>\n<p>ok</p></html>\n", p.data);
        assertEquals("text/html", p.mimeType);
    }

    @Test
    public void missingExtraFinishesAndErrorStatusShowsEmptyPage() throws Exception {
        assertTrue(open(false).isFinishing());
        // The first server is stopped before status changes, so the second open replies with 500.
        stop();
        status = 500;
        SurveyWebViewActivity a = open(true);
        // A 500 reply still loads a page, but with empty data.
        assertEquals("", page(a).data);
    }

    @Test
    public void offlineSubmitShowsClickDialogOnceAndOkAllowsItAgain() throws Exception {
        SurveyWebViewActivity a = open(true);
        WebViewClient c = shadowOf(a.binding.webView).getWebViewClient();
        // Every method of this proxy returns the same Uri, so it can stand only for getUrl.
        WebResourceRequest req = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (o, m, x) -> Uri.parse("https://example.com/"));
        c.shouldInterceptRequest(a.binding.webView, req);
        // While online, an intercepted request shows no dialog.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        shadowOf(a.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next().onLost(ShadowNetwork.newInstance(3));
        // While offline, loading this URL is blocked.
        assertTrue(c.shouldOverrideUrlLoading(a.binding.webView, "https://example.com/"));
        c.shouldInterceptRequest(a.binding.webView, req);
        c.shouldInterceptRequest(a.binding.webView, req);
        // The override and two intercepts raise only one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(a.getString(R.string.click_dialog_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The panel is shown and the button enabled first, so the checks below prove that OK hides
        // the panel and disables the button.
        a.binding.gridLayout.setVisibility(View.VISIBLE);
        a.binding.primaryButton.setEnabled(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, a.binding.gridLayout.getVisibility());
        assertFalse(a.binding.primaryButton.isEnabled());
        c.shouldInterceptRequest(a.binding.webView, req);
        // After OK, the next offline request raises a new dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void loadErrorShowsPanelAndDisablesReload() throws Exception {
        SurveyWebViewActivity a = open(true);
        a.binding.primaryButton.setEnabled(true);
        // The request and the error are null, and the handler is expected to cope with that.
        shadowOf(a.binding.webView).getWebViewClient().onReceivedError(a.binding.webView, null, null);
        assertEquals(View.VISIBLE, a.binding.gridLayout.getVisibility());
        assertFalse(a.binding.primaryButton.isEnabled());
        assertEquals("about:blank", shadowOf(a.binding.webView).getLastLoadedUrl());
    }

    @Test
    public void buttonsGoBackOnlyWhenAllowedAndClose() throws Exception {
        SurveyWebViewActivity a = open(true);
        ShadowWebView w = shadowOf(a.binding.webView);
        w.setCanGoBack(true);
        a.binding.primaryButton.performClick();
        // canGoBack alone does not go back. backNavigationEnabled must be set too.
        assertEquals(0, w.getGoBackInvocations());
        a.backNavigationEnabled = true;
        a.binding.primaryButton.performClick();
        assertEquals(1, w.getGoBackInvocations());
        a.binding.secondaryButton.performClick();
        assertTrue(a.isFinishing());
        // The enter animation is compared by raw resource id, so the test breaks if resources are
        // renumbered.
        assertEquals(0x7f010018, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void progressTaskTogglesWebView() throws Exception {
        SurveyWebViewActivity a = open(true);
        WebViewClient c = shadowOf(a.binding.webView).getWebViewClient();
        c.onPageFinished(a.binding.webView, "about:blank");
        ShadowLooper.idleMainLooper();
        // onPageFinished alone leaves the WebView invisible.
        assertEquals(View.INVISIBLE, a.binding.webView.getVisibility());
        shadowOf(a.binding.webView).getWebChromeClient().onProgressChanged(a.binding.webView, 100);
        ShadowLooper.idleMainLooper();
        // Progress 100 makes it visible, and a later finish followed by a start keeps it visible.
        assertEquals(View.VISIBLE, a.binding.webView.getVisibility());
        c.onPageFinished(a.binding.webView, "about:blank");
        c.onPageStarted(a.binding.webView, "about:blank", null);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, a.binding.webView.getVisibility());
    }
}
