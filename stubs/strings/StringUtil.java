// Stand-in for Bouncy Castle's Strings utility: the case-folded key curve names are stored under.
package strings;

import java.util.Locale;

public final class StringUtil {

    private StringUtil() {
    }

    public static String toKey(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
