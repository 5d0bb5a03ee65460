/*
 * Static helpers for the app version, reading a serialized object back from a file, hashing
 * passwords and parsing JSON.
 */
package com.galmebex.app.UULife.utils;

import android.content.Context;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Common {

	/**
	 * 版本号, 如 "1.0" -> 1.0
	 */
	public static double getAppVersion(Context context) {
		try {
			// versionName must be a plain number: 1.2 gives 1.2, while 1.2.3 or a null name fails
			// parsing and falls back to 1.0.
			return Double.parseDouble(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			return 1.0;
		}
	}

	/**
	 * 读取 BaseSerializerModel.saveToLocal 保存的对象, 没有则返回null
	 */
	public static Object getInstance(String path) {
		try {
			FileInputStream in = new FileInputStream(path);
			try {
				// Any failure, such as a missing file or a class that no longer matches, returns
				// null instead of throwing; the stream is closed in finally either way.
				return new ObjectInputStream(in).readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 密码MD5(小写十六进制)
	 */
	public static String passMd5(String text) {
		try {
			// The UTF-8 bytes are hashed, and each byte is masked to 0..255 and written as two
			// lowercase hex digits, so the 16-byte digest always becomes 32 characters; a byte of
			// -1 becomes ff.
			byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	public static <T> T toEntityFromJson(String json, Class<T> clazz) {
		return JsonImpl.get().toObject(json, clazz);
	}
}
