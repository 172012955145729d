/*
 * Downloads a URL on a background thread and streams the body into the target file, then posts
 * message 1031 to the activity's messageHandler. Nothing is done when external storage is not
 * mounted, and a malformed URL or I/O error is only printed.
 */
package com.lanvitro.bluishwhite;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ImageDownloadThread extends Thread {

    final MainActivity activity;

    final private String url;
    final private File targetFile;

    ImageDownloadThread(MainActivity activity, String url, File f) {
        super();
        this.activity = activity;
        this.url = url;
        this.targetFile = f;
    }

    @Override
    public void run() {
        // This check comes first, so no connection is opened when external storage is unavailable,
        // and in that case the thread simply ends.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL myFileUrl = new URL(url);
                conn = (HttpURLConnection) myFileUrl.openConnection();
                conn.connect();
                int fileSize = conn.getContentLength();
                is = conn.getInputStream();
                fos = new FileOutputStream(targetFile);
                // The body is copied in 32 KB chunks until read returns a count of zero or less.
                byte[] buffer = new byte[32768];
                int length;
                int total = 0;
                while ((length = is.read(buffer)) > 0) {
                    total += length;
                    fos.write(buffer, 0, length);
                }
                // Message 1031 is posted only after the whole body has been read and written
                // without an IOException.
                activity.messageHandler.sendEmptyMessage(1031);
                fos.flush();
                fos.close();
                is.close();
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed and the connection disconnected here as well, covering the
                // case where an exception left some of them unopened (null).
                if (fos != null) try { fos.close(); } catch (IOException ignored) { }
                if (is != null) try { is.close(); } catch (IOException ignored) { }
                if (conn != null) conn.disconnect();
            }
        }
    }
}
