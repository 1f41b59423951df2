/*
 * Returns the MD5 of the text's UTF-8 bytes as lowercase hex via Spring's DigestUtils; null text
 * throws NullPointerException.
 */
package cn.com.talrevex.miria.repository.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5 摘要（32 位小写十六进制）
 */
public class MD5 {

    private MD5() {
    }

    public static String md5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
