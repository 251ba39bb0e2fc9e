/*
 * Tests InnerWebViewActivity, the in-app browser opened with a requestUri extra. Each test starts
 * it through start(), keeping the controller, the activity, its web view and the WebViewClient it
 * installed, then drives that client or the WebChromeClient directly with hand-made requests.
 * Covered are loading and new intents, which URLs go to other apps, history and toolbar state,
 * load errors, geolocation, popup windows and the flag the network callback keeps.
 */
package asia.postas.frp.frappuccino;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class InnerWebViewActivityTest {
    private static final String U = "https://shop.example/a";
    private ActivityController<InnerWebViewActivity> ac;
    private InnerWebViewActivity a;
    private WebView w;
    private WebViewClient c;

    private void start(String url) {
        ac = Robolectric.buildActivity(InnerWebViewActivity.class, intent(url)).setup();
        a = ac.get();
        w = a.binding.webView;
        c = shadowOf(w).getWebViewClient();
    }

    private static Intent intent(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), InnerWebViewActivity.class).putExtra("requestUri", url);
    }

    /**
     * A dynamic proxy stands in for WebResourceRequest: getUrl returns the parsed URL,
     * isForMainFrame returns main, and every other method answers false, so only those two may be
     * used by the code under test.
     */
    private static WebResourceRequest req(String url, boolean main) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class},
                (p, m, args) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getName().equals("isForMainFrame") && main);
    }

    @Test
    public void loadsRequestUriAndNewIntents() {
        start(U);
        // The extra is loaded at start, a new intent loads its own requestUri into the same
        // activity, and a start without the extra finishes at once.
        assertEquals(U, shadowOf(w).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        ac.newIntent(intent("https://shop.example/b"));
        assertEquals("https://shop.example/b", shadowOf(w).getLastLoadedUrl());
        start(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void urlPolicy() {
        start(U);
        // Ordinary HTTPS pages stay in the view (false, nothing started). A URL matched by
        // AllowedUrlPatterns goes to the maps app as ACTION_VIEW with its package set; a tel: link
        // is viewed with no package, so the system picks the app.
        assertFalse(c.shouldOverrideUrlLoading(w, req("https://shop.example/c", true)));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(c.shouldOverrideUrlLoading(w, req("https://www.google.com/maps/place/x", true)));
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://www.google.com/maps/place/x", i.getDataString());
        assertEquals("com.google.android.apps.maps", i.getPackage());
        assertTrue(c.shouldOverrideUrlLoading(w, req("tel:0120", true)));
        i = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:0120", i.getDataString());
        assertNull(i.getPackage());
        // Once the callback reports no network, both kinds are still consumed (true) but nothing
        // is started.
        network().onUnavailable();
        assertTrue(c.shouldOverrideUrlLoading(w, req("tel:0120", true)));
        assertTrue(c.shouldOverrideUrlLoading(w, req("https://maps.google.com/x", true)));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstPageFinishClearsHistoryAndSetsVersion() {
        start(U);
        shadowOf(w).pushEntryToHistory(U);
        shadowOf(w).pushEntryToHistory("https://shop.example/b");
        // The first finished page clears the history, so the pushed entries no longer allow going
        // back, disables the back button and writes the version code into sessionStorage; a later
        // finish leaves the history alone.
        c.onPageFinished(w, U);
        assertTrue(shadowOf(w).wasClearHistoryCalled());
        assertFalse(w.canGoBack());
        assertEquals("window.sessionStorage.setItem('connectVersionCode','2.2.8');", shadowOf(w).getLastEvaluatedJavascript());
        assertFalse(a.binding.primaryButton.isEnabled());
        shadowOf(w).pushEntryToHistory(U);
        shadowOf(w).pushEntryToHistory("https://shop.example/b");
        c.onPageFinished(w, U);
        assertTrue(w.canGoBack());
    }

    @Test
    public void progressBarShowsWhileLoading() {
        start(U);
        // The bar is visible from page start and invisible, not gone, at page finish.
        c.onPageStarted(w, U, null);
        assertEquals(View.VISIBLE, a.binding.progressBar.getVisibility());
        c.onPageFinished(w, U);
        assertEquals(View.INVISIBLE, a.binding.progressBar.getVisibility());
    }

    @Test
    public void toolbarButtons() {
        start(U);
        shadowOf(w).pushEntryToHistory(U);
        shadowOf(w).pushEntryToHistory("https://shop.example/b");
        // The back button starts disabled, so the first click does nothing; doUpdateVisitedHistory
        // enables it when the view can go back and disables it once it cannot, and a click while
        // enabled calls goBack once.
        a.binding.primaryButton.performClick();
        assertEquals(0, shadowOf(w).getGoBackInvocations());
        c.doUpdateVisitedHistory(w, "https://shop.example/b", false);
        assertTrue(a.binding.primaryButton.isEnabled());
        a.binding.primaryButton.performClick();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        c.doUpdateVisitedHistory(w, U, false);
        assertFalse(a.binding.primaryButton.isEnabled());
        // The secondary button finishes the activity with a pending transition whose enter
        // animation resource id is checked.
        a.binding.secondaryButton.performClick();
        assertTrue(a.isFinishing());
        assertEquals(0x7f010018, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void mainFrameErrorShowsPanel() {
        start(U);
        WebResourceError e = new WebResourceError() {
            public int getErrorCode() { return -2; }
            public CharSequence getDescription() { return "x"; }
        };
        // Errors on sub-resources are ignored; a main-frame error loads about:blank, shows
        // contentLayout with the message followed by the code -2, and disables the back button.
        c.onReceivedError(w, req("https://shop.example/i.png", false), e);
        assertEquals(U, shadowOf(w).getLastLoadedUrl());
        c.onReceivedError(w, req(U, true), e);
        assertEquals("about:blank", shadowOf(w).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.binding.contentLayout.getVisibility());
        assertEquals(a.getString(R.string.innerWebViewErrorCodeMessage) + " -2", a.binding.titleText.getText().toString());
        assertFalse(a.binding.primaryButton.isEnabled());
    }

    @Test
    public void geolocationAsksPermissionThenLocates() {
        start(U);
        WebChromeClient cc = shadowOf(w).getWebChromeClient();
        boolean[] allowed = {false};
        // The page's prompt is granted at once while the activity shows its explanation dialog;
        // that dialog's OK asks for permissions under code 1010 with fine location first.
        cc.onGeolocationPermissionsShowPrompt("https://shop.example", (o, allow, retain) -> allowed[0] = allow);
        assertTrue(allowed[0]);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1010, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Granting reloads the page once and registers one GPS listener, which is removed after
        // the first location arrives and the looper runs.
        a.onRequestPermissionsResult(1010, new String[] {ACCESS_FINE_LOCATION}, new int[] {0});
        assertEquals(1, shadowOf(w).getReloadInvocations());
        LocationManager lm = a.getSystemService(LocationManager.class);
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        // With the permission held, a second prompt shows no new dialog and registers one listener
        // again.
        cc.onGeolocationPermissionsShowPrompt("https://shop.example", (o, allow, retain) -> {});
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    @Test
    public void openedWindowGoesToOutsideApp() {
        start(U);
        WebView.WebViewTransport t = w.new WebViewTransport();
        Message m = Message.obtain(new Handler(Looper.getMainLooper()));
        m.obj = t;
        // onCreateWindow returns true and supplies a new web view through the transport; when that
        // view starts loading, its URL is sent out as ACTION_VIEW from the application and the new
        // view is destroyed.
        assertTrue(shadowOf(w).getWebChromeClient().onCreateWindow(w, false, true, m));
        WebView nw = t.getWebView();
        shadowOf(nw).getWebViewClient().onPageStarted(nw, "https://other.example/p", null);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("https://other.example/p", i.getDataString());
        assertTrue(shadowOf(nw).wasDestroyCalled());
    }

    private ConnectivityManager.NetworkCallback network() {
        // Returns the first callback registered with the connectivity manager, the one the
        // activity registered at start.
        return shadowOf(a.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().iterator().next();
    }

    @Test
    public void networkStateMarksOffline() {
        start(U);
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        int id = 1;
        for (int tr : new int[] {NetworkCapabilities.TRANSPORT_WIFI, NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_ETHERNET}) {
            // Each round first loses the network, which sets permissionRequested, then makes a
            // network with one transport available: Wi-Fi or cellular clears the field, ethernet
            // leaves it set; onUnavailable sets it again.
            network().onLost(ShadowNetwork.newInstance(0));
            assertTrue(a.permissionRequested);
            Network n = ShadowNetwork.newInstance(id++);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(tr);
            shadowOf(cm).setNetworkCapabilities(n, caps);
            network().onAvailable(n);
            assertEquals(tr == NetworkCapabilities.TRANSPORT_ETHERNET, a.permissionRequested);
        }
        network().onUnavailable();
        assertTrue(a.permissionRequested);
    }
}
