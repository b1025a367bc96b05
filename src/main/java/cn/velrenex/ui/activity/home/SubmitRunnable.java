/*
 * When run, calls uploadPicsThenSubmit on the activity given at construction; it holds no other
 * state.
 */
package cn.velrenex.ui.activity.home;

/**
 * 显示加载框 200 ms 后：先传图片，再提交B超记录
 */
class SubmitRunnable implements Runnable {
    private final TianJiaBingChengActivity_BTest activity;

    SubmitRunnable(TianJiaBingChengActivity_BTest activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadPicsThenSubmit();
    }
}
