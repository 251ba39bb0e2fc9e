package config;

import java.util.List;

/**
 * Regexes of the HTTPS URLs the in-app browser hands to another app instead of loading them
 * itself: map links, which go to the maps app. A URL leaves when any pattern finds a match in it.
 */
public final class AllowedUrlPatterns {

    public static final List<String> patterns = List.of(
            "^https://(www\\.)?google\\.[a-z.]+/maps",
            "^https://maps\\.google\\.[a-z.]+",
            "^https://maps\\.app\\.goo\\.gl/",
            "^https://goo\\.gl/maps"
    );

    private AllowedUrlPatterns() {
    }
}
