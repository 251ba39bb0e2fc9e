/*
 * Drives LineLogInActivity from its launch intent, through the intent it starts for the LINE SDK
 * login activity, to the result intent it hands back. The SDK's parcelled config and params are
 * checked by reading fields back in the order they were written. Login answers are fed in through
 * onActivityResult. The last test links MainActivity, this activity and the SDK activity, passing
 * each result to its caller by hand.
 */
package asia.postas.frp.frappuccino;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import java.util.List;

import lineauth.AuthWarmup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class LineLogInActivityTest {

    private static LineLogInActivity start(String clientId) {
        Intent i = new Intent().putExtra("clientId", clientId);
        // setup() runs the lifecycle up to resume, so anything the activity starts or finishes on
        // launch is already recorded when this returns.
        return Robolectric.buildActivity(LineLogInActivity.class, i).setup().get();
    }

    private static Parcel parcel(Intent i, String key) {
        // Writes the extra into a fresh Parcel and rewinds it to position 0, so the caller reads
        // fields from the start in the order the SDK class wrote them.
        Parcel p = Parcel.obtain();
        ((Parcelable) i.getParcelableExtra(key)).writeToParcel(p, 0);
        p.setDataPosition(0);
        return p;
    }

    // The result intent LineLogInActivity gives back for a login answer.
    private static Intent answer(int req, Intent data) {
        // A new activity for every call, so answers never share state.
        LineLogInActivity a = start("C");
        a.onActivityResult(req, Activity.RESULT_OK, data);
        // Only request code 1 finishes the activity; any other code leaves it running.
        assertEquals(req == 1, a.isFinishing());
        return shadowOf(a).getResultIntent();
    }

    /**
     * Wraps a LineLoginResult under the key the activity reads; a null err gives a result with no
     * LineApiError.
     */
    private static Intent result(LineApiResponseCode code, LineCredential cred, String err) {
        return new Intent().putExtra("authentication_result",
                new LineLoginResult(code, cred, err == null ? null : new LineApiError(err)));
    }

    @Test
    public void noClientIdFinishesWithError() {
        LineLogInActivity a = start(null);
        // A missing clientId is still reported with RESULT_OK, with the failure only in the
        // "error" extra (joined by an ideographic space, U+3000), and no login activity is
        // started.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("clientId\u3000undefined", shadowOf(a).getResultIntent().getStringExtra("error"));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void clientIdStartsLineLogin() {
        // The flag is static, so it is cleared first to show that this start is what sets it.
        AuthWarmup.started = false;
        LineLogInActivity a = start("C");
        assertTrue(AuthWarmup.started);
        assertFalse(a.isFinishing());
        IntentForResult f = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, f.requestCode);
        assertEquals(LineAuthenticationActivity.class.getName(), f.intent.getComponent().getClassName());
        // The config parcel begins with the client id, so "C" is the first string read.
        assertEquals("C", parcel(f.intent, "authentication_config").readString());
        Parcel p = parcel(f.intent, "authentication_params");
        // The params parcel holds the scope list and then a string; with no state extra, that
        // string is expected to be "secKey".
        assertEquals(List.of("DEFAULT"), p.createStringArrayList());
        assertEquals("secKey", p.readString());
    }

    @Test
    public void loginResultBecomesTokenOrError() {
        LineCredential cred = new LineCredential(new LineAccessToken("tok"));
        // SUCCESS yields the credential's token and CANCEL a fixed message; any other code passes
        // on the LineApiError text, e.g. NETWORK_ERROR with "boom" gives "boom".
        assertEquals("tok", answer(1, result(LineApiResponseCode.SUCCESS, cred, null)).getStringExtra("token"));
        assertEquals("LINE Login Canceled by user.",
                answer(1, result(LineApiResponseCode.CANCEL, null, null)).getStringExtra("error"));
        assertEquals("boom", answer(1, result(LineApiResponseCode.NETWORK_ERROR, null, "boom")).getStringExtra("error"));
        // Null data and data without an "authentication_result" extra each get their own message.
        assertEquals("Callback intent is null", answer(1, null).getStringExtra("error"));
        assertEquals("Authentication result is not found.", answer(1, new Intent()).getStringExtra("error"));
        // Request code 2 is ignored, so no result intent is set.
        assertNull(answer(2, result(LineApiResponseCode.SUCCESS, cred, null)));
    }

    @Test
    public void mainLineLoginEndsInSessionError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainActivity.Companion.handleUrl(main, "app-portal://lineLogin?clientId=C&state=S"));
        Intent li = shadowOf(main).getNextStartedActivityForResult().intent;
        LineLogInActivity line = Robolectric.buildActivity(LineLogInActivity.class, li).setup().get();
        Intent ai = shadowOf(line).getNextStartedActivityForResult().intent;
        Parcel p = parcel(ai, "authentication_params");
        // Skips the scope list so the next read lands on the state string copied from the URL.
        p.createStringArrayList();
        assertEquals("S", p.readString());
        // Runs the SDK's own activity under Robolectric and takes the result it sets, which then
        // travels back through LineLogInActivity to MainActivity.
        ShadowActivity auth = shadowOf(Robolectric.buildActivity(LineAuthenticationActivity.class, ai).setup().get());
        line.onActivityResult(1, auth.getResultCode(), auth.getResultIntent());
        shadowOf(main).receiveResult(li, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
        String js = shadowOf(main.binding.webView).getLastEvaluatedJavascript();
        // The chain must end in a lineLoginError script whose text contains "not available".
        assertTrue(js, js.contains("lineLoginError") && js.contains("not available"));
    }
}
