// Stand-in for the LINE SDK's authentication params: scopes and state, sent to the login screen.
package com.linecorp.linesdk.auth;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import params.AuthParamsBuilder;
import scopes.LoginScope;

public final class LineAuthenticationParams implements Parcelable {

    public static final Creator<LineAuthenticationParams> CREATOR = new Creator<>() {
        @Override
        public LineAuthenticationParams createFromParcel(Parcel in) {
            List<LoginScope> scopes = new ArrayList<>();
            for (String name : in.createStringArrayList()) {
                // Scopes cross the parcel by enum name, so an unknown name makes valueOf throw,
                // while the SDK sends scope codes such as "profile".
                scopes.add(LoginScope.valueOf(name));
            }
            return new LineAuthenticationParams(scopes, in.readString());
        }

        @Override
        public LineAuthenticationParams[] newArray(int size) {
            return new LineAuthenticationParams[size];
        }
    };

    private final List<LoginScope> scopes;
    private final String state;

    public LineAuthenticationParams(AuthParamsBuilder builder) {
        this(builder.scopes, builder.state);
    }

    private LineAuthenticationParams(List<LoginScope> scopes, String state) {
        this.scopes = scopes;
        this.state = state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        List<String> names = new ArrayList<>();
        for (LoginScope scope : scopes) {
            names.add(scope.name());
        }
        dest.writeStringList(names);
        dest.writeString(state);
    }
}
