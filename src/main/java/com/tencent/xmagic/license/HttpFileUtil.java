/*
 * Downloads a URL into a file named `fileName` in `dirPath` on whatever thread runs it and reports
 * the outcome to a `HttpFileListener`. `run` checks the network and the arguments, creates the
 * directory, then calls `download`. `download` sends a conditional GET with If-Modified-Since and
 * streams the body to the file. It can report progress as percentages, then passes the new
 * Last-Modified value to `onSaveSuccess`. A 304 response counts as success with a null file.
 */
package com.tencent.xmagic.license;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.xmagic.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Deprecated
public class HttpFileUtil implements Runnable {

    private Context context;
    private HttpFileListener listener;
    private String dirPath;
    private String fileName;
    private String url;
    /**
     * When true, the response must state a positive content length with enough free storage, and
     * percentage updates are sent while reading.
     */
    private boolean reportProgress = false;
    private long downloadedBytes;
    private long totalBytes;
    /**
     * Sent as If-Modified-Since when it is not empty, then replaced by the server's Last-Modified
     * header after a 200 response.
     */
    private String lastModified;

    public HttpFileUtil(Context context, String url, String dirPath, String fileName, HttpFileListener listener, boolean reportProgress, String lastModified) {
        this.context = context;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        this.listener = listener;
        this.reportProgress = reportProgress;
        this.lastModified = lastModified;
    }

    /**
     * Reports the failure with a null file, then drops the listener so that it gets no further
     * callbacks.
     */
    private void failWith(final Exception e, int retryCount) {
        if (this.listener != null)
            this.listener.onSaveFailed(null, e);
        listener = null;
    }

    /**
     * Closes in the order stream, input, connection, and calls `onProcessEnd` after them. An
     * IOException from an earlier close skips the later steps and `onProcessEnd`.
     */
    private void closeResources(FileOutputStream fos, InputStream is, HttpURLConnection conn) {
        try {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
            if (this.listener != null)
                this.listener.onProcessEnd();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    private void download() {
        boolean success = false;
        Exception exception = null;
        File file = new File(dirPath + File.separator + fileName);
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection conn = null;
        try {
            // Any existing file is deleted and an empty one is created before connecting, so a
            // failed download leaves an empty or partial file behind.
            if (file.exists()) {
                file.delete();
            }
            // 在本地创建文件
            file.createNewFile();
            // 建立与服务器的http连接
            URL url1 = new URL(this.url);
            conn = (HttpURLConnection) url1.openConnection();
            if( !TextUtils.isEmpty(this.lastModified) ) {
                conn.addRequestProperty("If-Modified-Since", this.lastModified);
            }
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            // 通过连接直接读取内容用setDoInput
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // Only status 200 counts as success. The status is read a second time below to pick
            // out 304 and other codes.
            if (conn.getResponseCode() == 200) {
                success = true;
            }
            int status = conn.getResponseCode();
            if (success) {
                this.lastModified = conn.getHeaderField("Last-Modified");
                if( reportProgress ) {
                    this.totalBytes = conn.getContentLength();
                    // An unknown (-1) or zero content length fails when progress is wanted,
                    // because it would be the divisor in the percentage.
                    if (this.totalBytes <= 0) {
                        if (this.listener != null)
                            this.listener.onSaveFailed(file, null);
                        return;
                    }
                    if( !FileUtil.isExternalStorageSpaceEnough(this.totalBytes) ) {
                        if (this.listener != null)
                            this.listener.onSaveFailed(file, null);
                        return;
                    }
                }
                is = conn.getInputStream();
                byte[] buffer = new byte[8192];
                int bytesRead = -1;
                fos = new FileOutputStream(file);
                this.downloadedBytes = 0;
                while ((bytesRead = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                    if( reportProgress ) {
                        // The percentage before and after each chunk is compared, so a callback
                        // fires only when the whole-number value changes; with 20000 total bytes,
                        // a first read of 8192 moves it from 0 to 40.
                        int old_progress = (int) (this.downloadedBytes * 100 / this.totalBytes);
                        this.downloadedBytes += bytesRead;
                        int new_progress = (int) (this.downloadedBytes * 100 / this.totalBytes);
                        if (old_progress != new_progress) {
                            if (this.listener != null)
                                this.listener.onProgressUpdate(new_progress);
                        }
                    }
                }
                fos.flush();
                if (this.listener != null) {
                    this.listener.onProgressUpdate(100);
                    this.listener.onSaveSuccess(file, this.lastModified);
                }
            } else if (status == HttpURLConnection.HTTP_NOT_MODIFIED) // if received 304 status.
            {
                if (this.listener != null) {
                    this.listener.onProgressUpdate(100);
                    this.listener.onSaveSuccess(null, this.lastModified);
                }
            } else {
                exception = new Exception("http status got exception. code = " + status);
            }
        } catch (Exception e) {
            exception = e;
        } finally {
            closeResources(fos,is,conn);
        }
        // Runs after `closeResources`, so the failure callback comes after `onProcessEnd`.
        if (!success || exception != null) {
            if (this.listener != null)
                listener.onSaveFailed(file, null);
        }
    }

    @Override
    public void run() {
        boolean invalidParams = TextUtils.isEmpty(url) || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName);

        // Fails early when there is no network, when the URL, directory or file name is empty, or
        // when the URL does not start with "http".
        if (!FileUtil.isNetworkAvailable(context) || invalidParams || !url.startsWith("http")) {
            failWith(null, 0);
            return;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            // A plain file at the directory path fails with that file; without a listener, the
            // download still goes ahead.
            if (dir.isFile()) {
                if (this.listener != null) {
                    this.listener.onSaveFailed(dir, null);
                    return;
                }
            }
        }
        download();
    }
}
