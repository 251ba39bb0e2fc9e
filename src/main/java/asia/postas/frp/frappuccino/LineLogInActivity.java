/*
 * Runs a LINE Login round trip for a caller and returns its outcome as intent extras. onCreate
 * reads clientId and an optional state, builds the authentication params and config, and starts
 * the SDK's authentication activity for a result. onActivityResult turns the returned login result
 * into a "token" or an "error" extra. Every result this activity sets uses RESULT_OK, so callers
 * must inspect the extras rather than the result code.
 */
package asia.postas.frp.frappuccino;

import lineapi.ApiClient;

import lineauth.AuthWarmup;
import lineauth.AuthWarmupTask;

import lineconfig.AuthConfigBuilder;

import scopes.LoginScope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationConfig;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

import kotlin.collections.CollectionsKt;

import java.util.concurrent.Executors;

import params.AuthParamsBuilder;

public final class LineLogInActivity extends AppCompatActivity {
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode,resultCode,intent);

        // A result for any other request code is only logged; no result is set and the activity is
        // not finished here.
        if (requestCode != this.requestCode) {
            Log.e("ERROR", "Unsupported Request");
        }else{
            LineLoginResult result;
            // A null intent, or one without the result extra, becomes an internal-error result, so
            // the switch below always has a result to read.
            if (intent == null) {
                result = LineLoginResult.internalError("Callback intent is null");
            } else {
                result = (LineLoginResult) intent.getParcelableExtra("authentication_result");
                if (result == null) {
                    result = LineLoginResult.internalError("Authentication result is not found.");
                }
            }

            Intent resultIntent = new Intent();
            // Relies on the response code enum order: 0 carries the credential, 1 is a user
            // cancel, and any other value reports error data.
            switch (result.getResponseCode().ordinal()) {
                case 0:
                    LineCredential lineCredential = result.getLineCredential();
                    // Only the access token string is passed back, not the rest of the credential.
                    String accessToken = lineCredential.getAccessToken().getTokenString();
                    resultIntent.putExtra("token", accessToken);
                    break;
                case 1:
                    Log.e("ERROR", "LINE Login Canceled by user.");
                    resultIntent.putExtra("error", "LINE Login Canceled by user.");
                    break;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    // The error data's string form is both logged and returned as the error extra.
                    Log.e("ERROR", result.getErrorData().toString());
                    resultIntent.putExtra("error", result.getErrorData().toString());
                    break;
            }
            // Success, cancel and failure all return RESULT_OK and differ only in their extras.
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    public ApiClient lineApiClient;
    /**
     * The same value is used to start the login and to match its result in onActivityResult.
     */
    public final int requestCode = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        String clientId;
        String state;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_log_in);
        clientId = getIntent().getStringExtra("clientId");
        state = getIntent().getStringExtra("state");

        // A missing or empty clientId ends the activity with an error extra and no login attempt.
        if (clientId == null || clientId.length() == 0) {
            Log.e("ERROR", "Login FAILED!");
            Intent resultIntent = new Intent();
            resultIntent.putExtra("error", "clientId　undefined");
            setResult(RESULT_OK, resultIntent);
        }else{
            lineApiClient = new LineApiClientBuilder(getApplicationContext(), clientId).build();
            try{
                Context context = getApplicationContext();

                AuthParamsBuilder builder = new AuthParamsBuilder();
                builder.scopes = CollectionsKt.listOf(LoginScope.DEFAULT);
                String stateStr = "secKey";

                // When the caller passes no state, a fixed default string is used in its place.
                builder.state = state == null ? stateStr : state;

                LineAuthenticationParams params = new LineAuthenticationParams(builder);

                AuthConfigBuilder configBuilder = new AuthConfigBuilder(context, clientId);
                LineAuthenticationConfig config = new LineAuthenticationConfig(configBuilder);

                // One-time background preparation before the first login screen
                if (!AuthWarmup.started) {
                    AuthWarmup.started = true;
                    // The static flag is set before the task is submitted, so later logins in the
                    // same process skip it. The new single-thread executor keeps the work off the
                    // main thread.
                    Executors.newSingleThreadExecutor().execute(new AuthWarmupTask(19, context.getApplicationContext()));
                }
                Intent loginIntent = new Intent(context, LineAuthenticationActivity.class);
                loginIntent.putExtra("authentication_config", config);
                loginIntent.putExtra("authentication_params", params);

                // The early return skips finish below; the activity stays open until
                // onActivityResult delivers the outcome.
                startActivityForResult(loginIntent, this.requestCode);
                return;
            }catch(Exception exception){
                // Any exception while preparing the login is returned as the error extra, and the
                // activity then finishes.
                Log.e("ERROR", exception.toString());
                Intent resultIntent = new Intent();
                resultIntent.putExtra("error", exception.toString());
                setResult(RESULT_OK, resultIntent);
            }
        }
        finish();
    }
}
