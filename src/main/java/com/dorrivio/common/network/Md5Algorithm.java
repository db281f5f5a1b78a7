package com.dorrivio.common.network;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request signing. A signed request carries the server time in seconds ("timestamp") and "sign",
 * the MD5 hex of what it sends plus that timestamp, so the server can reject garbled or replayed
 * requests; with no secret in it, anyone can recompute it, so it does not prove a request is
 * unaltered. dt is the local clock minus the server clock in milliseconds (JsonRequest.getLongDT),
 * so the timestamp is in the server's time.
 */
public class Md5Algorithm {
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_SIGN = "sign";

    private static String getTimestamp(long dt) {
        return String.valueOf((System.currentTimeMillis() - dt) / 1000);
    }

    /**
     * Appends timestamp and sign to the URL's query; sign is the MD5 of the URL without its scheme
     * and host (for example "/user/info?a=1") followed by "&timestamp=" and the timestamp.
     */
    public static String getSignedUrl(String url, long dt) {
        String timestamp = getTimestamp(dt);
        StringBuilder signed = new StringBuilder(url);
        if (url.indexOf('?') < 0) {
            signed.append('?');
        } else if (!url.endsWith("?") && !url.endsWith("&")) {
            signed.append('&');
        }
        signed.append(KEY_TIMESTAMP).append('=').append(timestamp);
        String sign = md5Hex(getPathAndQuery(signed.toString()));
        signed.append('&').append(KEY_SIGN).append('=').append(sign);
        return signed.toString();
    }

    /**
     * Adds timestamp and sign to the body. sign is the MD5 of the command followed by every
     * key=value of the body in key order (a null value as empty), timestamp included, joined by
     * '&': "/user/info?name=x&timestamp=1500000000".
     */
    public static Map<String, String> getSignedMapParams(String command, TreeMap<String, String> params, long dt) {
        params.remove(KEY_SIGN);
        params.put(KEY_TIMESTAMP, getTimestamp(dt));
        StringBuilder text = new StringBuilder(command);
        char separator = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            text.append(separator).append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue());
            separator = '&';
        }
        params.put(KEY_SIGN, md5Hex(text.toString()));
        return params;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * "http://host:80/a/b?x=1" gives "/a/b?x=1", "http://host?x=1" gives "/?x=1"; a URL without a scheme is taken whole.
     */
    private static String getPathAndQuery(String url) {
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        for (int i = scheme + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/') {
                return url.substring(i);
            }
            if (c == '?') {
                return "/" + url.substring(i);
            }
        }
        return "/";
    }
}
