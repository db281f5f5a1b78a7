/*
 * Computes MD5 digests as hex strings, either for a string's UTF-8 bytes or for a file's full
 * content. Both paths use the JDK MessageDigest and hand the 16-byte result to HexUtil for
 * formatting.
 */
package com.netease.nimlib.util;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

public final class Md5Util {


    /**
     * 字符串md5
     */
    public static String md5(String str) {
        // Null, empty or whitespace-only input returns null instead of a digest.
        if (str == null || str.trim().length() <= 0) {
            return null;
        }
        try {
            return md5Bytes(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static String md5Bytes(byte[] bytes) {
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            byte[] buffer = algorithm.digest(bytes);
            return HexUtil.bytesToHex(buffer);
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 文件md5
     */
    public static String md5OfFile(String filePath) {
        // Stays null unless the whole file is read and hashed, so any failure returns null.
        String md5Str = null;
        byte[] buffer = new byte[4096];
        MessageDigest algorithm = null;
        BufferedInputStream bis = null;
        try {
            algorithm = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(filePath));
            int len;
            // The file is fed to the digest in 4096-byte chunks, so memory use does not grow with
            // file size.
            while ((len = bis.read(buffer)) > 0) {
                algorithm.update(buffer, 0, len);
            }
            bis.close();
            byte[] md5Buffer = algorithm.digest();
            md5Str = HexUtil.bytesToHex(md5Buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return md5Str;
    }
}
