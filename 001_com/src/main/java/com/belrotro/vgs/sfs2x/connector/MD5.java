/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal. hash encodes the
 * text as ISO-8859-1, digests the bytes and hands the 16-byte result to convertToHex, giving a
 * 32-character string.
 */
package com.belrotro.vgs.sfs2x.connector;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * <p>
 * Class implement HASH to MD5
 * </p>
 * 
 * 
 */
public class MD5 {
    /**
     * Writes two hex digits per byte, high nibble first. The do-while runs exactly twice per byte,
     * so 0xAF yields "af".
     */
    private static String convertToHex(byte[] data) {
       StringBuffer buf = new StringBuffer();
       for (int i = 0; i < data.length; i++) {
           int halfbyte = (data[i] >>> 4) & 0x0F;
           int two_halfs = 0;
           do {
               if ((0 <= halfbyte) && (halfbyte <= 9)) {
                   buf.append((char) ('0' + halfbyte));
               } else {
                   buf.append((char) ('a' + (halfbyte - 10)));
               }
               halfbyte = data[i] & 0x0F;
           } while(two_halfs++ < 1);
       }
       return buf.toString();
    }

    public static String hash(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
       MessageDigest md;
       md = MessageDigest.getInstance("MD5");
       // ISO-8859-1 gives one byte per char, so text.length() equals the encoded byte count.
       md.update(text.getBytes("iso-8859-1"), 0, text.length());
       byte[] md5hash = md.digest();
       return convertToHex(md5hash);
    }
}
