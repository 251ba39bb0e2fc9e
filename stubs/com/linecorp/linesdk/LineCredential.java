// Stand-in for the LINE SDK's credential: what a successful login yields.
package com.linecorp.linesdk;

public final class LineCredential {

    /** The access token. */
    public final LineAccessToken P;

    public LineCredential(LineAccessToken accessToken) {
        P = accessToken;
    }
}
