// Stand-in for the LINE SDK's authentication config builder: the channel a login is for.
package lineconfig;

import android.content.Context;

public final class AuthConfigBuilder {

    public final String channelId;

    public AuthConfigBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }
}
