/*
 * Checks the three link entry activities, each built from an ACTION_VIEW intent. AppLinksActivity
 * saves mso values to the "DATA_STORE" preferences and opens MainActivity. DeepLinkActivity
 * forwards its link once the enter animation ends. DynamicLinksActivity resolves a dynamic link
 * before forwarding. Every forward is checked through main(), which also requires the sending
 * activity to finish.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Parcel;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private static final String DEEP = "https://app-portal.example/mobile/index.html#/coupon";

    /**
     * Returns an unstarted controller so a caller can still add extras to the intent; a null link
     * gives an intent with no data.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> c, String link) {
        Intent i = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c));
    }

    private static Intent main(Activity a) {
        // Asserts the next start targets MainActivity and that the sender is finishing, then
        // returns that intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
        return i;
    }

    @Test
    public void appLinkMsoStoresValuesAndOpensMain() throws Exception {
        SharedPreferences p = RuntimeEnvironment.getApplication().getSharedPreferences("DATA_STORE", Context.MODE_PRIVATE);
        // Seeded so the test can show that a link without a table replaces the old "T0": the
        // expected text stops right after the space before the table value.
        p.edit().putString("msoTable", "T0").commit();
        long now = System.currentTimeMillis();
        AppLinksActivity a = build(AppLinksActivity.class, "https://app-portal.example/l?functionName=mso"
                + "&productName=P&serverName=S&companyCode=C&storeCode=St&voucher=V").setup().get();
        assertTrue(main(a).getBooleanExtra("isMsoLinkage", false));
        assertEquals("P S C St V ", p.getString("msoProductName", null) + " " + p.getString("msoServerName", null) + " "
                + p.getString("msoCompanyCode", null) + " " + p.getString("msoStoreCode", null) + " "
                + p.getString("msoVoucher", null) + " " + p.getString("msoTable", null));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
        String d = p.getString("msoLinkageDatetime", "");
        // Formatting the parsed value must reproduce it exactly, which pins the "yyyy-MM-dd
        // HH:mm:ss" Tokyo-time form; the next line allows up to 5000 ms between test start and the
        // stored time.
        assertEquals(d, f.format(f.parse(d)));
        assertTrue(Math.abs(f.parse(d).getTime() - now) < 5000);
    }

    @Test
    public void appLinkOtherOnlyFinishes() {
        // Each case only finishes the activity: a functionName other than mso, a link with no
        // parameters, and no data at all.
        for (String l : new String[] {"https://app-portal.example/l?functionName=x", "https://app-portal.example/", null}) {
            AppLinksActivity a = build(AppLinksActivity.class, l).setup().get();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void deepLinkForwardsAfterEnterAnimation() {
        String l = "app-portal://browser?url=https://shop.example/";
        DeepLinkActivity a = build(DeepLinkActivity.class, l).setup().get();
        // Nothing is forwarded until onEnterAnimationComplete; after it, MainActivity receives the
        // unchanged link.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        a.onEnterAnimationComplete();
        assertEquals(l, main(a).getDataString());
    }

    @Test
    public void deepLinkBlockRunsBlockingAndRethrows() {
        DeepLinkActivity a = build(DeepLinkActivity.class, "app-portal://x").setup().get();
        // Removing MainActivity from the package manager and turning on activity checks makes the
        // forward throw ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .removeActivity(new ComponentName(a, MainActivity.class));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ActivityNotFoundException e = assertThrows(ActivityNotFoundException.class, a::onEnterAnimationComplete);
        // The exception must pass through a runBlocking frame, so the start runs inside that call
        // and the failure reaches the caller.
        assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(s -> s.getMethodName().equals("runBlocking")));
    }

    private static Activity dynamic(String link, String extra) {
        ActivityController<DynamicLinksActivity> c = build(DynamicLinksActivity.class, link);
        if (extra != null) {
            // Marshals a DynamicLinkData carrying the given deep link into the byte extra the
            // Firebase library reads; the byte array outlives the recycled Parcel.
            Parcel p = Parcel.obtain();
            new DynamicLinkData(extra).writeToParcel(p, 0);
            c.getIntent().putExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", p.marshall());
            p.recycle();
        }
        Activity a = c.setup().get();
        // Idles the main looper so the posted lookup result is handled before the caller asserts.
        ShadowLooper.idleMainLooper();
        return a;
    }

    @Test
    public void dynamicLinkDataExtraOpensMain() {
        // The data extra wins over the URL's own link parameter, which points elsewhere.
        assertEquals(DEEP, main(dynamic("https://link.app-portal.example/?link=https://app-portal.example/other", DEEP)).getDataString());
    }

    @Test
    public void dynamicLinkLookup() {
        // A long link with an encoded link parameter resolves to DEEP; a short link with none
        // opens MainActivity without data.
        assertEquals(DEEP, main(dynamic("https://link.app-portal.example/?link=" + Uri.encode(DEEP) + "&apn=x", null)).getDataString());
        assertNull(main(dynamic("https://link.app-portal.example/short", null)).getData());
    }

    @Test
    public void stoppedActivityGetsNoCallback() {
        ActivityController<DynamicLinksActivity> c = build(DynamicLinksActivity.class, "https://link.app-portal.example/short");
        // Stopping before the looper runs means the lookup result reaches a stopped activity,
        // which must neither forward nor finish.
        c.create().start().stop();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertFalse(c.get().isFinishing());
    }
}
