/*
 * Drives SurveyReadQrCodeActivity without a camera. scan renders text as a real QR bitmap and
 * feeds it to BarcodeView, whose armed callback hands the decoded text to the activity. A JSON
 * object finishes the activity with the text as the RESULT extra. The other inputs tried, and any
 * scan after the network is lost, raise a dialog instead. okOn checks the latest dialog's title
 * and presses OK, after which the next frame is read again.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class SurveyReadQrCodeActivityTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own activity,
     * taken through create, start and resume by setup().
     */
    private final SurveyReadQrCodeActivity a = Robolectric.buildActivity(SurveyReadQrCodeActivity.class).setup().get();

    private void scan(String text) throws Exception {
        // The UTF-8 hint encodes non-Latin-1 text, such as the Japanese id below, as UTF-8 bytes.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 150, 150, Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        // The stub drops a frame silently while it is paused or no callback is armed, and the
        // tests rely on that.
        a.barcodeView.getBarcodeView().decodeFrame(b);
    }

    /**
     * title is a string resource id that is compared with the latest AlertDialog's title.
     */
    private void okOn(int title) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(title), shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work queued on the main looper by the click before the test checks that the dialog
        // is gone.
        ShadowLooper.idleMainLooper();
        assertFalse(d.isShowing());
    }

    @Test
    public void jsonQrEndsWithResult() throws Exception {
        scan("{\"id\":\"アンケート1\"}");
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("{\"id\":\"アンケート1\"}", shadowOf(a).getResultIntent().getStringExtra("RESULT"));
    }

    @Test
    public void badTextShowsConfirmDialogWhoseOkScansAgain() throws Exception {
        // Tries a JSON array, plain text and an object with a non-ASCII value. The test expects
        // each of them to be refused.
        for (String bad : new String[] {"[1]", "plain", "{\"a\":\"é\"}"}) {
            scan(bad);
            assertFalse(a.isFinishing());
            // A valid code scanned while the dialog is still open is ignored, so reading stays off
            // until OK is pressed.
            scan("{\"a\":1}");
            assertFalse(bad, a.isFinishing());
            okOn(R.string.confirm_dialog_title);
        }
        // After the last OK, a valid scan is accepted and its text becomes the result.
        scan("{\"a\":1}");
        assertEquals("{\"a\":1}", shadowOf(a).getResultIntent().getStringExtra("RESULT"));
    }

    @Test
    public void offlineScanShowsClickDialog() throws Exception {
        ConnectivityManager cm = a.getSystemService(ConnectivityManager.class);
        // Takes the one network callback the activity registered. Network 7 starts with
        // capabilities that list no transport.
        ConnectivityManager.NetworkCallback cb = shadowOf(cm).getNetworkCallbacks().iterator().next();
        Network n = ShadowNetwork.newInstance(7);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(cm).setNetworkCapabilities(n, caps);
        cb.onLost(n);
        scan("{\"a\":1}");
        assertFalse(a.isFinishing());
        okOn(R.string.click_dialog_title);
        // When onAvailable is called and the capabilities list no transport, scanning stays true.
        // Once cellular is added, the same call sets it false.
        cb.onAvailable(n);
        assertTrue(a.scanning);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        cb.onAvailable(n);
        assertFalse(a.scanning);
        cb.onUnavailable();
        scan("{\"a\":1}");
        okOn(R.string.click_dialog_title);
        // Clearing scanning by hand lets the next scan finish the activity.
        a.scanning = false;
        scan("{\"a\":1}");
        assertTrue(a.isFinishing());
    }
}
