// Stand-in for Aria 3.7 (com.arialyy.aria.core.download.DownloadTask): one download, keyed by its URL.
package com.arialyy.aria.core.download;

public class DownloadTask {
    public static final int STATE_FAIL = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_RUNNING = 4;
    public static final int STATE_PRE = 5;

    private final DownloadEntity entity;
    /**
     * The state is kept on the task here, whereas Aria reads it from the download entity.
     */
    volatile int state = STATE_PRE;

    DownloadTask(DownloadEntity entity) {
        this.entity = entity;
    }

    public String getKey() {
        return entity.getUrl();
    }

    public int getState() {
        return state;
    }

    public boolean isComplete() {
        return state == STATE_COMPLETE;
    }

    public DownloadEntity getDownloadEntity() {
        return entity;
    }
}
