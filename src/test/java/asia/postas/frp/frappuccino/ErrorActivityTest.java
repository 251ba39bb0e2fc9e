/*
 * Tests ErrorActivity against the DATA_STORE preferences it shares with MainActivity: the stored
 * card numbers decide whether the card button shows and what its barcode dialog displays, and a
 * stored error code is shown on one launch. Each case writes the preferences first and only then
 * builds the activity, which reads them while being set up.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
    }

    private static ErrorActivity start(String m, String e) {
        // clear() and commit() make each start begin from only the given numbers, written
        // synchronously before the activity exists.
        SharedPreferences.Editor ed = prefs().edit().clear();
        if (m != null) ed.putString("memberCardNumber", m);
        if (e != null) ed.putString("ebisumartMemberCardNumber", e);
        ed.commit();
        return Robolectric.buildActivity(ErrorActivity.class).setup().get();
    }

    private static Dialog clickCard(ErrorActivity a) {
        assertEquals(View.VISIBLE, a.binding.button.getVisibility());
        a.binding.button.performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cardButtonOpensBarcodeDialog() throws Exception {
        ErrorActivity a = start("1234567812345678", null);
        // Starting at 0.3 makes both the raise to 1 while the dialog shows and the return
        // afterwards visible.
        a.getWindow().getAttributes().screenBrightness = 0.3f;
        Dialog d = clickCard(a);
        assertTrue(d.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().screenBrightness, 0f);
        // The number is shown in groups of four, while the QR image decoded below carries the
        // plain digits; PURE_BARCODE tells the reader the bitmap holds nothing but the code.
        assertEquals("1234 5678 1234 5678",
                ((TextView) d.findViewById(R.id.barcodeNumber)).getText().toString());
        Bitmap b = ((BitmapDrawable) ((ImageView) d.findViewById(R.id.barcodeImageView)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("1234567812345678", text);
        d.cancel();
        // Cancelling runs its listeners through the main looper's queue, so the looper is idled
        // before brightness is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.3f, a.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void storedErrorCodeShowsOnce() {
        prefs().edit().putInt("errorCode", 5).commit();
        ErrorActivity a = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        // Code 5 is shown after the errorCodeMessage text and a space, and the stored value
        // becomes 9999; the next launch then shows an empty message.
        assertEquals(a.getString(R.string.errorCodeMessage) + " 5", a.binding.textView.getText().toString());
        assertEquals(9999, prefs().getInt("errorCode", 0));
        a = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        assertEquals("", a.binding.textView.getText().toString());
    }

    @Test
    public void cardButtonHiddenWithoutNumber() {
        // Each pair leaves the button invisible; the last launch shows that the second stored
        // number is formatted and displayed when the first is empty.
        String[][] none = {{null, null}, {"0000000000000000", "1234567812345678"}, {"", null}, {"", ""}};
        for (String[] c : none) {
            assertEquals(View.INVISIBLE, start(c[0], c[1]).binding.button.getVisibility());
        }
        Dialog d = clickCard(start("", "9876543298765432"));
        assertEquals("9876 5432 9876 5432",
                ((TextView) d.findViewById(R.id.barcodeNumber)).getText().toString());
    }

    @Test
    public void backDoesNothing() {
        ErrorActivity a = start(null, null);
        // Back is swallowed: the activity does not start finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
    }
}
