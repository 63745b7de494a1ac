package com.talvenor.haowan.base.util;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NameUtil {

	/** A file name safe for any text: the MD5 of it in hex. */
	public static String toFileName(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getFidFromUrl(String url) {
		return toFileName(url);
	}

	/** The fid of a FileUtil path: the file name without its "_imageType" part. */
	public static String getFidFromPath(String path) {
		String name = new File(path).getName();
		int cut = name.lastIndexOf('_');
		return cut > 0 ? name.substring(0, cut) : name;
	}
}
