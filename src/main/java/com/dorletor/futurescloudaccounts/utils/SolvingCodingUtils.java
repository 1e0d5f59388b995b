package com.dorletor.futurescloudaccounts.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论内容与 "\\uXXXX" 形式之间的转换（发送前编码，显示前解码）。
 */
public class SolvingCodingUtils {

    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 每个字符写成 \\uXXXX
     */
    public static String stringToUnicode(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            // Works per UTF-16 char, so an emoji becomes two escapes for its surrogate pair, which
            // unicodeToString joins back together. A null text throws.
            sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /**
     * 把其中的 \\uXXXX 还原为字符，其余原样保留
     */
    public static String unicodeToString(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = UNICODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // quoteReplacement stops a decoded "$" or "\" from being read as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
