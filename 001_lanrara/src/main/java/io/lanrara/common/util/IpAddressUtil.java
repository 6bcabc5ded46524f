package io.lanrara.common.util;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

public final class IpAddressUtil {
    private static final Pattern IPV4 = Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private IpAddressUtil() {
    }

    /**
     * True for an IPv4 address in dotted form or an IPv6 address literal. Host names are rejected
     * and never resolved.
     */
    public static boolean validate(String ipAddress) {
        if (ipAddress == null || ipAddress.isBlank()) {
            return false;
        }
        if (IPV4.matcher(ipAddress).matches()) {
            return true;
        }
        if (!ipAddress.contains(":") || !ipAddress.matches("[0-9A-Fa-f:.]+")) {
            return false;
        }
        try {
            // A string of hex digits, colons and dots is parsed as a literal, without a lookup.
            InetAddress.getByName(ipAddress);
            return true;
        } catch (UnknownHostException e) {
            return false;
        }
    }
}
