/*
 * Appends the secret key to a value and takes the SHA-512 digest of its UTF-8 bytes. The 64 digest
 * bytes become 128 lowercase hex characters, which are uppercased and then Base64-encoded without
 * line breaks.
 */
package si.quasara.myworld.service;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.net.util.Base64;

public class HashCalculator {

	private static final String HASH_ALGORITHM = "SHA-512";
	public static final Charset ENCODING = Charset.forName("UTF-8");

	private String secretKey;

	public HashCalculator(String secretKey) {
		this.secretKey = secretKey;
	}

	public String calculateBase64Hash(String value) throws NoSuchAlgorithmException {
		String hash = hash(value + secretKey);
		// The Base64 input is the uppercase hex text, not the raw digest bytes.
		return Base64.encodeBase64StringUnChunked(hash.toUpperCase().getBytes(ENCODING));
	}

	private String hash(String value) throws NoSuchAlgorithmException {
		final MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
		return bytesToHex(digest.digest(value.getBytes(ENCODING)));
	}

	private static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte byt : bytes) {
			String hex = Integer.toHexString(0xFF & byt); // AND byte with 00FF to get string without negative byte hex value
			// A value such as 0x0A prints as 'a', so the added leading zero keeps every byte at
			// two characters.
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString();
	}

}
