/*
 * Builds cache paths under AppConfig.DEFAULT_PATH, writes bytes or bitmaps to files and reads
 * streams fully into memory. Both writers go through open(), which creates missing parent
 * directories first, and close their stream in finally through close(), which prints and swallows
 * close errors. Write failures are logged and returned as false, while readStream lets IOException
 * reach its caller.
 */
package com.talvenor.haowan.base.util;

import android.graphics.Bitmap;

import com.talvenor.haowan.base.config.AppConfig;
import com.talvenor.haowan.base.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache paths by fid: the raw file is DEFAULT_PATH/fid, its sized copies DEFAULT_PATH/fid_imageType.
 */
public class FileUtil {

	public static String getDirPath(String fid) {
		return AppConfig.DEFAULT_PATH + "/" + fid;
	}

	public static String getFilePath(String fid, int imageType) {
		// Example: fid "abc" with imageType 2 gives DEFAULT_PATH + "/abc_2".
		return getDirPath(fid) + "_" + imageType;
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean createDir(String path) {
		File dir = new File(path);
		// mkdirs returns false for a directory that already exists, so isDirectory is checked
		// first; a plain file at the path still yields false.
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean saveBytes(String path, byte[] data) {
		OutputStream out = null;
		try {
			out = open(path);
			out.write(data);
			return true;
		} catch (IOException e) {
			Logger.error("FileUtil 保存文件失败：" + path + " " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** PNG when the bitmap has alpha or the path ends in .png, JPEG otherwise. */
	public static boolean saveBitmap(String path, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		OutputStream out = null;
		try {
			out = open(path);
			// The quality 90 only affects JPEG; PNG output is lossless.
			return bitmap.compress(bitmap.hasAlpha() || path.endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Logger.error("FileUtil 保存图片失败：" + path + " " + e);
			return false;
		} finally {
			close(out);
		}
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readStream(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// read returns -1 at the end and may fill less than the buffer, so only len bytes are
			// copied each time.
			while ((len = in.read(buffer)) != -1) {
				data.write(buffer, 0, len);
			}
			return data.toByteArray();
		} finally {
			close(in);
		}
	}

	private static OutputStream open(String path) throws IOException {
		File parent = new File(path).getParentFile();
		// A path with no directory part, such as "a.png", has no parent to create.
		if (parent != null) {
			// If the directory cannot be made, FileOutputStream throws FileNotFoundException, an
			// IOException the callers catch.
			createDir(parent.getPath());
		}
		return new FileOutputStream(path);
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
