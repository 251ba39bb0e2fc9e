// Stand-in for Firebase's GetDynamicLinkImpl: resolves a dynamic link to the deep link it carries.
package linkimpl;

import android.net.Uri;

import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import links.PendingLinkData;
import platform.PlatformApp;
import tasks.SimpleTask;

public final class GetLinkCall {

    private final String dynamicLink;

    // The real call logs the opened link through provider's analytics; there is none here.
    public GetLinkCall(PlatformApp provider, String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    /**
     * A long dynamic link carries its deep link in the "link" query parameter. A short one (or
     * none) needs the Dynamic Links service to expand it, which is gone, so the task fails.
     */
    void run(SimpleTask task) {
        String deepLink = dynamicLink != null ? Uri.parse(dynamicLink).getQueryParameter("link") : null;
        if (deepLink != null) {
            task.setResult(new PendingLinkData(new DynamicLinkData(deepLink)));
        } else {
            task.setException(new IllegalStateException(
                    "Dynamic Links service unavailable: cannot resolve " + dynamicLink));
        }
    }
}
