/*
 * Static checks for host names, IP literals and port numbers, each reporting bad or null input as
 * false.
 */
package com.hp.sdn.app.sentinel.model;

import com.google.common.net.InetAddresses;

import java.util.regex.Pattern;

public class ValidateUtils {

    private static final Pattern DNS_PATTERN
            = Pattern.compile(
                    "^(http(s)?:\\/\\/)?[a-zA-Z0-9-]+\\.[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+(\\.[a-zA-Z0-9]+)?)?$");

    public static boolean validateDomainName(String domainName) {
        return (domainName != null)
                && (!domainName.isEmpty())
                && DNS_PATTERN.matcher(domainName).matches();
    }


    public static boolean validIp(String ip) {
        if (ip == null) {
            return false;
        }
        try {
            InetAddresses.forString(ip);
            return true;
        } catch (IllegalArgumentException iae) {
            return false;
        }
    }

    public static boolean validPort(int port) {
        return port >= 0 && port <= 65535;
    }
}
