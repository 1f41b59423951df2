/*
 * Validates IPv4 addresses and domain names with two precompiled, anchored patterns; null input is
 * rejected before matching.
 */
package cn.com.talrevex.miria.repository.utils;

import java.util.regex.Pattern;

/**
 * host 别名的 ip 与域名格式校验
 */
public class IpDomainCheck {

    private static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * Total length 1 to 253, at least two labels, and a last label that starts with a letter and
     * has at least two characters. "a.com" matches, while "localhost" and "a.1com" do not.
     */
    private static final Pattern DOMAIN_PATTERN = Pattern.compile(
            "^(?=.{1,253}$)([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z][a-zA-Z0-9-]{0,61}[a-zA-Z0-9]$");

    private IpDomainCheck() {
    }

    public static boolean ipCheck(String ip) {
        return ip != null && IP_PATTERN.matcher(ip).matches();
    }

    public static boolean domainCheck(String domain) {
        return domain != null && DOMAIN_PATTERN.matcher(domain).matches();
    }
}
