// Stand-in for FirebaseApp: the default app and the components it serves (the Dynamic Links client).
package platform;

import java.util.HashMap;
import java.util.Map;

import links.DynamicLinksClient;
import linkimpl.DynamicLinksClientImpl;

public final class PlatformApp {

    private static PlatformApp defaultApp;

    private final Map<Class<?>, Object> components = new HashMap<>();

    private PlatformApp() {
        components.put(DynamicLinksClient.class, new DynamicLinksClientImpl(this));
    }

    public static synchronized PlatformApp getDefault() {
        if (defaultApp == null) {
            defaultApp = new PlatformApp();
        }
        return defaultApp;
    }

    public Object getComponent(Class<?> type) {
        return components.get(type);
    }
}
