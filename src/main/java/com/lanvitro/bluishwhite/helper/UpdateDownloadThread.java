/*
 * Downloads the file at UpdateManager.downloadUrl to the root of external storage under the name
 * apkName, reporting through the manager's handler. It reads the manager's cancelled flag after
 * each chunk, so setting that flag, as UpdateCancelListener does, ends the download early.
 */
package com.lanvitro.bluishwhite.helper;

import android.os.Environment;
import android.os.Message;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.lanvitro.bluishwhite.util.AppUtils;

class UpdateDownloadThread extends Thread {
	
	final UpdateManager downloader;
	
	UpdateDownloadThread(UpdateManager downloader) {
		this.downloader = downloader;
	}

	// Handler messages: 1 = progress (arg1 in percent), 2 = finished, 3 = failed
	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// When external storage is not mounted, the thread ends without sending any message.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				// savePath is written back to the shared manager, so the file goes to the top
				// level of external storage.
				this.downloader.savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
				URL url = new URL(this.downloader.downloadUrl);
				conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				int length = conn.getContentLength();
				is = conn.getInputStream();
				File file = new File(this.downloader.savePath);
				if (!file.exists()) {
					file.mkdir();
				}
				file = new File(this.downloader.savePath, this.downloader.apkName);
				if (file.exists()) {
					AppUtils.deleteFileSafely(file);
				}
				file = new File(this.downloader.savePath, this.downloader.apkName);
				fos = new FileOutputStream(file);
				int count = 0;
				// A progress message is sent for each 1 KB chunk, so a 1 MB file produces about
				// 1,024 of them.
				byte[] buffer = new byte[1024];
				while (true) {
					int numread = is.read(buffer);
					// A read of 0 or -1 is treated as the end of the stream, and message 2 is sent
					// once.
					if (numread <= 0) {
						this.downloader.handler.sendEmptyMessage(2);
						break;
					}
					count += numread;
					// This is the percentage of the declared length, truncated. For example, 3,072
					// of 10,240 bytes gives 30.
					int progress = (int) (((float) count / length) * 100);
					Message msg = this.downloader.handler.obtainMessage(1);
					msg.arg1 = progress;
					this.downloader.handler.sendMessage(msg);
					fos.write(buffer, 0, numread);
					// Cancellation is checked after the chunk is written. A cancelled download
					// therefore leaves a partial file and sends neither 2 nor 3.
					if (this.downloader.cancelled) {
						break;
					}
				}
				fos.flush();
				// The streams are closed here and again in finally; closeQuietly absorbs the
				// second close.
				fos.close();
				is.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			this.downloader.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			this.downloader.handler.sendEmptyMessage(3);
		} finally {
			// finally also runs after failures before the loop, so disconnect happens whether or
			// not the download finished.
			closeQuietly(fos);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Close errors are ignored so they cannot mask the result already sent to the handler.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}

}
