/*
 * Computes a SHA-256 digest of a file's bytes and renders it as a lowercase hex string. The file
 * is streamed through a fixed buffer, so the whole file is never held in memory.
 */
package com.samsung.android.app.siofviewer.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    private static final String SHA_256 = "SHA-256";

    /**
     * 256 KiB read buffer, 262144 bytes.
     */
    private static final int BYTE_SIZE_ARRAY = 1024 * 256;

    public static String getHashByPath(String path) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance(SHA_256);
            try(FileInputStream f = new FileInputStream(path)) {
                int bytesRead;
                byte[] byteArray = new byte[BYTE_SIZE_ARRAY];
                // read returns the number of bytes it filled, and the last chunk can be short, so
                // only that many bytes go into the digest. An empty file still yields the digest
                // of zero bytes.
                while ((bytesRead = f.read(byteArray)) != -1) {
                    md.update(byteArray, 0, bytesRead);
                }
                byteArray = md.digest();
                return convertByteArrayToHexString(byteArray);
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte arrayByte : arrayBytes) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, which
            // keeps the leading zero. Byte 0x0a gives 266, then "10a", then "0a"; byte -1 gives
            // 511, then "1ff", then "ff".
            stringBuilder.append(Integer.toString((arrayByte & 0xff) + 0x100, 16).substring(1));
        }
        return stringBuilder.toString();
    }
}
