/*
 * Computes a file's MD5 hash.
 */
package com.fl.utils.video;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class VideoUtil {

    /**
     * The file's MD5 as 32 hex digits, or null where it can't be read.
     */
    public static String getFileMD5(File file) {
        // The stream is closed on every path, and any failure gives null.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The sign argument 1 keeps the value positive, and %032x restores leading zeros that
            // a plain hex conversion would drop.
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return null;
        }
    }
}
