/*
 * Encodes the ttpdatapi request parameter and decodes server replies. For the same key,
 * decoderMgString undoes encoderMgString, because XOR with the same key bytes cancels itself.
 */
package com.dorletor.futurescloudaccounts.utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 请求参数 ttpdatapi 与返回数据的编码：key 的字节循环异或 UTF-8 文本（key 为空时不异或），再 Base64。
 */
public class MgCode {

    public static String encoderMgString(String key, String text) {
        byte[] data = xor(key, text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public static String decoderMgString(String key, String text) {
        // The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, and
        // trim drops the surrounding whitespace. A null text throws.
        byte[] data = Base64.getMimeDecoder().decode(text.trim());
        return new String(xor(key, data), StandardCharsets.UTF_8);
    }

    private static byte[] xor(String key, byte[] data) {
        byte[] k = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        if (k.length == 0) {
            return data;
        }
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats by index: with a 3-byte key, the data byte at index 4 uses the key
            // byte at index 1.
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
