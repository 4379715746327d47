/*
 * Computes HMAC-SHA256 signatures as uppercase hex and checks a license string against one derived
 * from a device id. verifyLicense signs the device id with a fixed key, keeps the first 20 hex
 * characters and compares them with the given license.
 */
package com.VeltaTor;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.util.Formatter;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
	private static final String HASH_ALGORITHM = "HmacSHA256";

	public static String toHexString(byte[] bytes) {
		// Each byte becomes two hex digits, so a 32-byte SHA-256 MAC turns into 64 characters.
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		Formatter formatter = new Formatter(sb);
		for (byte b : bytes) {
			formatter.format("%02X", b);
		}
		return sb.toString();
	}

	/**
	 * Key and text are turned into bytes with the platform default charset. Both checked
	 * exceptions are rethrown as SignatureException.
	 */
	public static String hashMac(String text, String key) throws SignatureException {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), HASH_ALGORITHM);
			Mac mac = Mac.getInstance(keySpec.getAlgorithm());
			mac.init(keySpec);
			byte[] rawHmac = mac.doFinal(text.getBytes());
			return toHexString(rawHmac);
		} catch (NoSuchAlgorithmException e) {
			throw new SignatureException("error building signature, no such algorithm in device " + HASH_ALGORITHM);
		} catch (InvalidKeyException e) {
			throw new SignatureException("error building signature, invalid key " + HASH_ALGORITHM);
		}
	}

	public static Boolean verifyLicense(String deviceId, String lincse) {
		Boolean valide = false;
		if (null != lincse) {
			// Any length other than exactly 20 fails before hashing, and a signing error also
			// leaves the result false.
			if (lincse.length() == 20) {
				String lic;
				try {
					lic = hashMac(deviceId, "LICENSE_SECRET_PLACEHOLDER").substring(0, 20);

					// The comparison is case-sensitive, so a license typed in lowercase hex never
					// matches.
					if (lincse.compareTo(lic) == 0) {
						valide = true;
					} else {
						valide = false;
					}
				} catch (SignatureException e) {
					e.printStackTrace();
				}
			} else {
				valide = false;
			}
		} else {
			valide = false;
		}
		return valide;
	}

}
