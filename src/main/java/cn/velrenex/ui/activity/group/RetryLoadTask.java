/*
 * Runnable that puts the doctor list back on page 1 and calls loadDoctors again.
 */
package cn.velrenex.ui.activity.group;

/**
 * 没网时的“重试”：重新加载第一页
 */
class RetryLoadTask implements Runnable {
    private final KeZiXunYiShengActivity activity;

    RetryLoadTask(KeZiXunYiShengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page is reset before loading so the reload asks for the first page, not the page
        // after the last one loaded.
        activity.page = 1;
        activity.loadDoctors(-1);
    }
}
