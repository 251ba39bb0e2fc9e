// Stand-in for the LINE SDK's authentication config: the channel, sent to the login screen.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import lineconfig.AuthConfigBuilder;

public final class LineAuthenticationConfig implements Parcelable {

    public static final Creator<LineAuthenticationConfig> CREATOR = new Creator<>() {
        @Override
        public LineAuthenticationConfig createFromParcel(Parcel in) {
            return new LineAuthenticationConfig(in.readString());
        }

        @Override
        public LineAuthenticationConfig[] newArray(int size) {
            return new LineAuthenticationConfig[size];
        }
    };

    private final String channelId;

    public LineAuthenticationConfig(AuthConfigBuilder builder) {
        this(builder.channelId);
    }

    private LineAuthenticationConfig(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the channel id crosses the parcel, while the SDK's config also carries its server
        // URIs and flags.
        dest.writeString(channelId);
    }
}
