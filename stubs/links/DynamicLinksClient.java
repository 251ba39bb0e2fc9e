// Stand-in for FirebaseDynamicLinks: the Dynamic Links component type an app is asked for.
package links;

public interface DynamicLinksClient {
}
