/*
 * Exercises ScanCallbackAdapter, whose behaviour depends on the mode and the target passed in:
 * barcode results around a CaptureManager, RecyclerView child edges, cancelling and reaching a
 * host's fragment manager. Each test builds the adapter with the mode and target that case needs
 * and checks the observable effect.
 */
package app.webviews;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.*;
import android.view.animation.AlphaAnimation;
import androidx.fragment.app.*;
import androidx.recyclerview.widget.*;
import com.journeyapps.barcodescanner.*;
import com.google.zxing.Result;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScanCallbackAdapterTest {

    @Test
    public void resultPausesBeepsAndReturnsLater() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        DecoratedBarcodeView v = new DecoratedBarcodeView(a);
        CaptureManager m = new CaptureManager(a, v);
        ScanCallbackAdapter s = new ScanCallbackAdapter(1, m);
        // The view's private paused field is read through reflection so the pause can be seen
        // directly.
        Field p = BarcodeView.class.getDeclaredField("paused");
        p.setAccessible(true);
        v.resume();
        m.beepManager.beepEnabled = false;
        // With beeping off, a result pauses the scanner and plays no tone, but the activity
        // finishes only once the main looper runs the posted work, returning RESULT_OK with the
        // text under SCAN_RESULT.
        s.barcodeResult(new BarcodeResult(new Result("QR1", null, null, null)));
        assertTrue(p.getBoolean(v.getBarcodeView()));
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty());
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("QR1", shadowOf(a).getResultIntent().getStringExtra("SCAN_RESULT"));
        m.beepManager.beepEnabled = true;
        // A second result with beeping on plays exactly one tone.
        s.barcodeResult(new BarcodeResult(new Result("QR2", null, null, null)));
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void edgesAddInsetsAndMargins() {
        View v = new View(RuntimeEnvironment.getApplication());
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(80, 100);
        lp.setMargins(8, 6, 7, 5);
        lp.mDecorInsets.set(4, 3, 2, 1);
        v.setLayoutParams(lp);
        // Worked numbers: mode 0 gives end 100 + 2 + 7 = 109 (right, right inset, right margin)
        // and start 20 - 4 - 8 = 8; mode 1 gives 130 + 1 + 5 = 136 and 30 - 3 - 6 = 21 from bottom
        // and top.
        v.layout(20, 30, 100, 130);
        ScanCallbackAdapter h = new ScanCallbackAdapter(0, null), t = new ScanCallbackAdapter(1, null);
        assertEquals(109, h.getChildEnd(v));
        assertEquals(8, h.getChildStart(v));
        assertEquals(136, t.getChildEnd(v));
        assertEquals(21, t.getChildStart(v));
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(1, 1));
        // Layout params that are not RecyclerView.LayoutParams make the cast fail.
        assertThrows(ClassCastException.class, () -> h.getChildEnd(v));
    }

    @Test
    public void cancelClearsAnimationOrCancelsOperation() {
        View v = new View(RuntimeEnvironment.getApplication());
        v.setAnimation(new AlphaAnimation(0, 1));
        Fragment f = new Fragment();
        f.k().a = v;
        f.k().b = v.getAnimation();
        // In mode 0 cancelling empties both fields the test set on the fragment and removes the
        // view's animation; a non-view value in the second field is cleared too.
        new ScanCallbackAdapter(0, f).onCancel();
        assertNull(f.x0.a);
        assertNull(f.x0.b);
        assertNull(v.getAnimation());
        Fragment e = new Fragment();
        e.k().b = "animator";
        new ScanCallbackAdapter(0, e).onCancel();
        assertNull(e.x0.b);
        g0_2 op = new g0_2();
        // In mode 2 onCancel reaches the given g0_2, which records the call in cancelled.
        new ScanCallbackAdapter(2, op).onCancel();
        assertTrue(op.cancelled);
    }

    @Test
    public void hostFragmentManagerIsReached() {
        boolean[] ran = {false};
        FragmentManager fm = new FragmentManager(null) {
            public boolean executePendingTransactions() {
                ran[0] = true;
                return false;
            }
        };
        // In mode 0 the adapter returns the manager from the given t_2 and forwards
        // executePendingTransactions to it; the anonymous manager records that call in ran.
        ScanCallbackAdapter s = new ScanCallbackAdapter(0, new t_2(fm));
        assertSame(fm, s.getFragmentManager());
        s.executePendingTransactions();
        assertTrue(ran[0]);
    }
}
