/*
 * Builds request signatures and encrypts or decrypts strings with AES-CBC, plus Base64 and MD5-hex
 * helpers. generateSignature joins the map entries as "key:value" pairs, AES-encrypts that text
 * with the secret, and returns the MD5 hex of the Base64 ciphertext. aesEncrypt and aesDecrypt
 * derive both the key and the IV from the same key string, so they round-trip only when both sides
 * use the same key. Failures in the AES methods are swallowed and reported as "".
 */
package cn.velrenex.util;

import android.text.TextUtils;
import android.util.Base64;

import cn.velrenex.common.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	private static final String LOG_TAG = "Encryption";
	//接口签名secret
	public static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
	//加密密钥
	public static final String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
	//默认编码格式
	public static final String CHARSET_UTF8 = "UTF-8";

	//生成签名
	public static String generateSignature(Map<String,String> paramMap, String secret) throws Exception{
		StringBuilder sb = new StringBuilder();
		// Entries follow the map's iteration order, so the signature depends on it; e.g. {a=1,
		// b=2, sign=x} gives "a:1,b:2".
		for(Map.Entry<String, String> entry : paramMap.entrySet()) {
			if(!TextUtils.equals(entry.getKey(), "sign")) {
				sb.append(entry.getKey()+":"+entry.getValue()+",");
			}
		}
		// Drops the trailing comma; a map that is empty or holds only "sign" leaves the builder
		// empty, and substring(0, -1) then throws.
		String mapFormat = sb.substring(0, sb.length()-1);
		LogUtil2.debug(LOG_TAG, "getSign: map format = " + mapFormat);

		//对paramMap进行AES加密
		String encrypt = aesEncrypt(mapFormat, secret);
		LogUtil2.debug(LOG_TAG, "getSign: encrypt = " + encrypt);

		// The logged digest strips newlines first; encodeBase64Bytes already removed them, so it
		// equals the returned value.
		LogUtil2.debug(LOG_TAG, "getSign: sign = " + md5Hex(encrypt.replace("\n", "")));

		//MD5加密后得到签名
		return md5Hex(encrypt);
	}

	public static String encodeBase64String(String str) {
		try {
			byte[] tempBytesArray = Base64.encode(str.getBytes("utf-8"), Base64.DEFAULT);
			// Base64.DEFAULT wraps lines, and this regex removes all whitespace (and any '*') so
			// the result is one unbroken line.
			return new String(tempBytesArray).replaceAll("[\\s*\t\n\r]", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String encodeBase64Bytes(byte[] bytes) {
		byte[] tempBytesArray = Base64.encode(bytes, Base64.DEFAULT);
		return new String(tempBytesArray).replaceAll("[\\s*\t\n\r]", "");
	}

	//md5加密
	public static String encode(byte[] bytes) {
		return encodeBase64Bytes(bytes);
	}
	
	public static String md5Hex(String str) throws Exception {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(str.getBytes("utf-8"));
		StringBuffer hexString = new StringBuffer("");
		int b;
		for (int n = 0; n < digest.length; n++) {
			b = digest[n];
			// Bytes are widened to 0..255 and zero-padded, e.g. -1 gives "ff" and 10 gives "0a",
			// giving 32 hex characters.
			if (b < 0) b += 256;
			if (b < 16) hexString.append("0");
			hexString.append(Integer.toHexString(b));
		}

		return hexString.toString();
	}

	//aes加密
	public static String aesEncrypt(String encrypt, String key) {
		try {
			// The same key bytes serve as AES key and CBC IV; since the IV must be 16 bytes, only
			// a 16-byte key (in the default charset) works, and anything else ends in the catch
			// and "".
			IvParameterSpec spec = new IvParameterSpec(key.getBytes());
			SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, spec);

			byte[] encrypted = cipher.doFinal(encrypt.getBytes("UTF-8"));
			String result = encodeBase64Bytes(encrypted);
			return result;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	//aes解密
	public static String aesDecrypt(String encrypted, String key) {
		try {
			// Input must be Base64 of CBC ciphertext made with the same key; bad padding or a
			// wrong key is caught and returns "".
			byte[] byteMi = Base64.decode(encrypted, Base64.DEFAULT);                //base64解码密文

			IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes());
			SecretKeySpec key1 = new SecretKeySpec(key.getBytes(), "AES");

			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key1, zeroIv);
			byte[] decryptedData = cipher.doFinal(byteMi);

			return new String(decryptedData, CHARSET_UTF8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
}
