/*
 * Runnable that only calls the fragment's scheduleScrollReset, so the reset can be posted as a
 * task.
 */
package cn.velrenex.ui.fragment.abandoned;

/**
 * 切到首页 500 ms 后把当前阶段的横条滚回开头
 */
class DelayedScrollTask implements Runnable {
    private final HomeFragment fragment;

    DelayedScrollTask(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.scheduleScrollReset();
    }
}
