/*
 * Joins with commas and no spaces; null and an empty list both give "", and null elements become
 * "null".
 */
package cn.com.talrevex.miria.repository.utils;

import java.util.List;

/**
 * 字符串工具
 */
public class StringTool {

    private StringTool() {
    }

    /**
     * 列表以英文逗号拼接（钉钉工作通知的 userid_list 格式）
     */
    public static String getStringByList(List<String> list) {
        return list == null ? "" : String.join(",", list);
    }
}
