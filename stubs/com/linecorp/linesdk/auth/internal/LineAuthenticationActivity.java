// Stand-in for the LINE SDK's login screen: with no LINE service here, it answers with a network error.
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.auth.LineLoginResult;

public class LineAuthenticationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.NETWORK_ERROR, null,
                new LineApiError("LINE login service is not available"));
        Intent data = new Intent();
        data.putExtra("authentication_result", result);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
