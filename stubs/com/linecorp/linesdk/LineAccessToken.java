// Stand-in for the LINE SDK's access token: the token string a login hands back.
package com.linecorp.linesdk;

public final class LineAccessToken {

    /** The token string. */
    public final String P;

    public LineAccessToken(String accessToken) {
        P = accessToken;
    }
}
