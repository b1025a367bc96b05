// Stand-in for Aria 3.7 (com.arialyy.aria.core.download.DownloadTarget): sets up one download and
// starts it. The file is fetched over HTTP on a worker thread and each registered listener hears of
// its start, progress, completion or failure on the main thread.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.inf.IHttpFileLenAdapter;
import com.arialyy.aria.core.scheduler.NormalTaskListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class DownloadTarget {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final String url;
    private final List<NormalTaskListener<DownloadTask>> listeners;
    private String filePath;
    private IHttpFileLenAdapter fileLenAdapter;

    DownloadTarget(String url, List<NormalTaskListener<DownloadTask>> listeners) {
        this.url = url;
        this.listeners = listeners;
    }

    /** The file path given to setFilePath is used as it is. */
    public DownloadTarget useServerFileName(boolean use) {
        return this;
    }

    /**
     * forceDownload is ignored here, and any file at the path is overwritten, whereas in Aria it
     * decides whether to download again over an existing task.
     */
    public DownloadTarget setFilePath(String filePath, boolean forceDownload) {
        this.filePath = filePath;
        return this;
    }

    public DownloadTarget setFileLenAdapter(IHttpFileLenAdapter adapter) {
        this.fileLenAdapter = adapter;
        return this;
    }

    public void start() {
        final DownloadTask task = new DownloadTask(new DownloadEntity(url, filePath));
        for (NormalTaskListener<DownloadTask> listener : listeners) {
            listener.onPre(task);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (fileLenAdapter != null) {
                        fileLenAdapter.handleFileLen(connection.getHeaderFields());
                    }
                    task.state = DownloadTask.STATE_RUNNING;
                    post(task, 0, null);
                    File file = new File(filePath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        connection.disconnect();
                    }
                    task.state = DownloadTask.STATE_COMPLETE;
                    post(task, 1, null);
                } catch (Exception e) {
                    task.state = DownloadTask.STATE_FAIL;
                    post(task, 2, e);
                }
            }
        }).start();
    }

    /** what: 0 started and running, 1 complete, 2 failed. */
    private void post(final DownloadTask task, final int what, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NormalTaskListener<DownloadTask> listener : listeners) {
                    // onTaskRunning comes only once, at the start, so listeners see no progress,
                    // whereas Aria calls it again and again while bytes arrive.
                    if (what == 0) {
                        listener.onTaskStart(task);
                        listener.onTaskRunning(task);
                    } else if (what == 1) {
                        listener.onTaskComplete(task);
                    } else {
                        listener.onTaskFail(task, e);
                    }
                }
            }
        });
    }
}
