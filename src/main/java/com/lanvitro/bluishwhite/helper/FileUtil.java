/*
 * All paths hang off one root folder under external storage, computed once when the class loads.
 * Config reads return an open stream or null, and deletion renames first, then empties the tree
 * recursively before removing it.
 */
package com.lanvitro.bluishwhite.helper;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 外部存储上的应用目录：广告图、崩溃日志、图片、运行日志和配置文件。
 */
public class FileUtil {

	private static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "bluishwhite";

	public static final String AD_DIR = ROOT_DIR + File.separator + "ad";
	public static final String CRASH_DIR = ROOT_DIR + File.separator + "crash";
	public static final String IMAGE_DIR = ROOT_DIR + File.separator + "image";
	public static final String LOG_DIR = ROOT_DIR + File.separator + "log";

	/**
	 * 打开应用目录下的配置文件，文件不存在时返回 null。
	 */
	public static InputStream openConfigStream(String fileName) {
		// Directories and missing files both fail isFile and give null; on success the caller must
		// close the returned stream.
		File file = new File(ROOT_DIR, fileName);
		if (!file.isFile()) {
			return null;
		}
		try {
			return new FileInputStream(file);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * 先改名再删除，目录连同其中的文件一起删除。
	 */
	public static void renameAndDelete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// Appending the current milliseconds, so log becomes log followed by that number, frees
		// the original path before deletion starts.
		File renamed = new File(file.getAbsolutePath() + System.currentTimeMillis());
		if (!file.renameTo(renamed)) {
			// If the rename fails, deletion proceeds on the original path instead.
			renamed = file;
		}
		deleteDirContents(renamed);
		renamed.delete();
	}

	/**
	 * 删除目录中的全部文件和子目录，目录本身保留。
	 */
	public static void deleteDirContents(File dir) {
		// listFiles returns null for a plain file, which ends the recursion; results of delete are
		// ignored, so an entry that cannot be removed is left in place silently.
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			deleteDirContents(file);
			file.delete();
		}
	}
}
