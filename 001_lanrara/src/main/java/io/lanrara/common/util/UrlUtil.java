package io.lanrara.common.util;

import java.util.regex.Pattern;

public final class UrlUtil {
    private static final Pattern PROTOCOL = Pattern.compile("^[A-Za-z][A-Za-z0-9+.-]*://.*");

    private UrlUtil() {
    }

    /**
     * True when the url starts with a scheme followed by "://", e.g. "https://example.com".
     */
    public static boolean hasProtocol(String url) {
        return url != null && PROTOCOL.matcher(url).matches();
    }
}
