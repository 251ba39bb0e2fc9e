// Stand-in for the LINE SDK's one-time warm-up flag: set once the warm-up has been started.
package lineauth;

public final class AuthWarmup {

    public static boolean started;

    private AuthWarmup() {
    }
}
