/*
 * Returns a Base64 SHA1WithRSA signature of the string's UTF-8 bytes, made with a Base64-encoded
 * PKCS#8 RSA private key; any exception along the way is printed and the method returns null.
 */
package com.lanvitro.bluishwhite.crypto;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {
	public static String sign(String content, String privateKey) {
		
		try {
			PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(
					Base64Codec.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(pkcs8EncodedKeySpec);

			Signature signature = Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64Codec.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
