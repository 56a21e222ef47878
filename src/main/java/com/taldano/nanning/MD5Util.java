/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or null if MD5
 * is unavailable.
 */
package com.taldano.nanning;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	/**
	 * 对字符串MD5加密
	 */
	public static String MD5Encryption(String plainText){
		StringBuilder buffer = new StringBuilder();
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(plainText.getBytes());
			for(byte b : digest){
				// Masking gives 0 to 255 instead of a negative int; then a single digit is padded,
				// so byte 0x0a becomes "0a".
				int i = b & 0xff;
				String hexString = Integer.toHexString(i);
				if(hexString.length() < 2){
					buffer.append("0");
				}
				buffer.append(hexString);
			}
			return buffer.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}
}
