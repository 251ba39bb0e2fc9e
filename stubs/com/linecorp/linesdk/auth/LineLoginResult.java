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
            return new LineLoginResult(code,
                    accessToken == null ? null : new LineCredential(new LineAccessToken(accessToken)),
                    errorMessage == null ? null : new LineApiError(errorMessage));
        }

        @Override
        public LineLoginResult[] newArray(int size) {
            return new LineLoginResult[size];
        }
    };

    /** The response code. */
    public final LineApiResponseCode P;
    /** The credential; null unless the login succeeded. */
    public final LineCredential U;
    /** The error data. */
    public final LineApiError V;

    public LineLoginResult(LineApiResponseCode code, LineCredential credential, LineApiError error) {
        P = code;
        U = credential;
        V = error;
    }

    /** An internal-error result carrying the message. */
    public static LineLoginResult b(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(message));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(P.name());
        dest.writeString(U == null ? null : U.P.P);
        dest.writeString(V == null ? null : V.toString());
    }
}
