// Stand-in for Firebase's PendingDynamicLinkData: the deep link a dynamic link carries.
package links;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

public final class PendingLinkData {

    private final DynamicLinkData data;

    public PendingLinkData(DynamicLinkData data) {
        this.data = data;
    }

    public Uri getLink() {
        String deepLink = data.getDeepLink();
        return deepLink != null ? Uri.parse(deepLink) : null;
    }
}
