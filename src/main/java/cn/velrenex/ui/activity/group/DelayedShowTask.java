/*
 * Timer task that opens the soft keyboard for the search page's input box; the page schedules it
 * to run after its delay.
 */
package cn.velrenex.ui.activity.group;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * 进搜索页 500 ms 后弹出键盘
 */
class DelayedShowTask extends TimerTask {
    private final GroupSearchActivity activity;

    DelayedShowTask(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not on the main thread.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.searchEditText, 0);
    }
}
