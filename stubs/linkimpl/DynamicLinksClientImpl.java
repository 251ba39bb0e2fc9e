// Stand-in for FirebaseDynamicLinksImpl: the Dynamic Links client with its service api.
package linkimpl;

import links.DynamicLinksClient;
import platform.PlatformApp;

public final class DynamicLinksClientImpl implements DynamicLinksClient {

    // The app that serves this client (the real client's analytics provider; there is none here).
    public final PlatformApp provider;
    public final DynamicLinksApi api = new DynamicLinksApi();

    public DynamicLinksClientImpl(PlatformApp provider) {
        this.provider = provider;
    }
}
