/*
 * File helpers: stream copy, unique file names in the album directory, UTF-8 text writes and
 * bitmap saves.
 */
package com.daltabex.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import android.graphics.Bitmap;

import com.daltabex.common.Constants;

public class FileUtils {
	/** 把流写入文件，并关闭流 */
	public static void copy(InputStream in, String destPath) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(destPath);
			// Uses an 8 KB buffer; read returns -1 only at end of stream.
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		} finally {
			// The input stream is closed here on both success and failure.
			in.close();
			if (out != null)
				out.close();
		}
	}

	/** 在相册目录下生成一个不同于prevPath的新文件路径 */
	public static String pathForfile(String prevPath, String ext, String s) {
		File dir = new File(Constants.ALBUM_PATH);
		// mkdirs does nothing when the directory already exists.
		dir.mkdirs();
		// The name is the current millisecond, then s, then ext; e.g. t=1000, s="_c", ext=".jpg"
		// gives 1000_c.jpg. If that path is taken or equals prevPath, t grows by one and the name
		// is tried again.
		long t = System.currentTimeMillis();
		String path;
		do {
			path = new File(dir, (t++) + s + ext).getAbsolutePath();
		} while (path.equals(prevPath) || new File(path).exists());
		return path;
	}

	public static void write(String path, String content) {
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				out.write(content.getBytes(Charset.forName("UTF-8")));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Failures are only printed; the caller gets no signal.
			e.printStackTrace();
		}
	}

	/** 保存图片，jpeg为false时存PNG；失败返回null */
	public static File writePhoto(String path, Bitmap bitmap, int quality, boolean jpeg) {
		File f = new File(path);
		try {
			OutputStream out = new FileOutputStream(f);
			try {
				// Bitmap.compress ignores quality for PNG; on false the file may already exist but
				// null is returned.
				if (!bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out))
					return null;
			} finally {
				// Closes the stream even on the early return.
				out.close();
			}
			return f;
		} catch (IOException e) {
			return null;
		}
	}
}
