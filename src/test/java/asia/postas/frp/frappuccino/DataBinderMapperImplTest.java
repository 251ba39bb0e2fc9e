/*
 * Tests the merged mapper the app builds, so every lookup passes through
 * androidx.databinding.DataBinderMapperImpl to the app's own mapper. One test inflates each
 * activity layout and checks the binding class and the ids of its bound views; the other covers
 * the lookups that throw and those that return null.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.FrameLayout;

import androidx.databinding.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import ui.binding.*;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    private final DataBinderMapper m = new androidx.databinding.DataBinderMapperImpl();

    private View in(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    /**
     * Bound views are checked by id because field names and ids differ, for example titleText is
     * bound to errorMessage and contentLayout to errorPanel.
     */
    private static void id(int id, Object v) {
        assertEquals(id, ((View) v).getId());
    }

    @Test
    public void eachLayoutBindsItsViews() {
        int[] ls = {R.layout.activity_app_link, R.layout.activity_deep_link, R.layout.activity_dynamic_links,
                R.layout.activity_error, R.layout.activity_inner_web_view, R.layout.activity_line_log_in,
                R.layout.activity_main, R.layout.activity_survey_qr, R.layout.activity_survey_web_view};
        Class<?>[] cs = {ProgressLayoutBinding.class, ProgressOverlayBinding.class, ProgressFrameBinding.class,
                TextButtonLayoutBinding.class, WebViewToolbarBinding.class, ProgressCardBinding.class,
                WebProgressBinding.class, BarcodeScannerBinding.class, GridWebToolbarBinding.class};
        ViewDataBinding[] bs = new ViewDataBinding[9];
        // ls[i] and cs[i] pair up by index, so both arrays must keep the same order and a length
        // of 9.
        for (int i = 0; i < 9; i++) {
            bs[i] = m.getDataBinder(in(ls[i]), ls[i]);
            assertSame(cs[i], bs[i].getClass());
        }
        TextButtonLayoutBinding e = (TextButtonLayoutBinding) bs[3];
        id(R.id.errorMessage, e.textView);
        id(R.id.memberCardButton, e.button);
        WebViewToolbarBinding w = (WebViewToolbarBinding) bs[4];
        id(R.id.primaryButton, w.primaryButton);
        id(R.id.secondaryButton, w.secondaryButton);
        id(R.id.errorMessage, w.titleText);
        id(R.id.errorPanel, w.contentLayout);
        id(R.id.webView, w.webView);
        id(R.id.webProgressBar, w.progressBar);
        id(R.id.statusText, w.statusText);
        WebProgressBinding p = (WebProgressBinding) bs[6];
        id(R.id.offlineLayout, p.contentLayout);
        id(R.id.mainWebView, p.webView);
        id(R.id.progressBar, p.progressBar);
        GridWebToolbarBinding g = (GridWebToolbarBinding) bs[8];
        id(R.id.primaryButton, g.primaryButton);
        id(R.id.secondaryButton, g.secondaryButton);
        id(R.id.errorGrid, g.gridLayout);
        id(R.id.webView, g.webView);
        id(R.id.webProgressBar, g.progressBar);
        id(R.id.statusText, g.statusText);
    }

    @Test
    public void badTagsUnknownLayoutsAndNoViews() {
        // A view inflated from activity_error but looked up as activity_main throws
        // IllegalArgumentException naming the requested layout; a view carrying no tag fails with
        // the RuntimeException message "view must have a tag".
        assertTrue(assertThrows(IllegalArgumentException.class,
                () -> m.getDataBinder(in(R.layout.activity_error), R.layout.activity_main)).getMessage().contains("activity_main"));
        View bare = new FrameLayout(RuntimeEnvironment.getApplication());
        assertEquals("view must have a tag",
                assertThrows(RuntimeException.class, () -> m.getDataBinder(bare, R.layout.activity_main)).getMessage());
        // A layout the mapper does not know, such as dialog_barcode, and an empty view array both
        // return null rather than throwing.
        assertNull(m.getDataBinder(in(R.layout.dialog_barcode), R.layout.dialog_barcode));
        assertNull(m.getDataBinder(new View[0], R.layout.activity_main));
    }
}
