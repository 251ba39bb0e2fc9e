// Stand-in for the LINE SDK's login result: response code, credential (on success) and error data.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public final class LineLoginResult implements Parcelable {

    public static final Creator<LineLoginResult> CREATOR = new Creator<>() {
        @Override
        public LineLoginResult createFromParcel(Parcel in) {
            LineApiResponseCode code = LineApiResponseCode.valueOf(in.readString());
            String accessToken = in.readString();
            String errorMessage = in.readString();
            // Only the code, token string and error message are read back, so the credential has
            // no expiry or scopes, and there is no profile or ID token as in the SDK's result.
            return new LineLoginResult(code,
                    accessToken == null ? null : new LineCredential(new LineAccessToken(accessToken)),
                    errorMessage == null ? null : new LineApiError(errorMessage));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };

    private final LineApiResponseCode responseCode;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    public LineLoginResult(LineApiResponseCode code, LineCredential credential, LineApiError error) {
        responseCode = code;
        lineCredential = credential;
        errorData = error;
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    /** The credential; null unless the login succeeded. */
    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    /** An internal-error result carrying the message. */
    public static LineLoginResult internalError(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseCode.name());
        dest.writeString(lineCredential == null ? null : lineCredential.getAccessToken().getTokenString());
        dest.writeString(errorData == null ? null : errorData.toString());
    }
}
