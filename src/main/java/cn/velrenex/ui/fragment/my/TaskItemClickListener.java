/*
 * Shows a tapped task's text as a toast, using content when it is non-empty and msg otherwise.
 * Nothing shows when both are empty.
 */
package cn.velrenex.ui.fragment.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.velrenex.dao.TaskBean;
import cn.velrenex.util.ToastUtil;

/**
 * 点一项任务：提示这项任务的说明
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
    private final ScoreTaskFragment fragment;

    TaskItemClickListener(ScoreTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside the tasks list is ignored instead of being used as an index.
        if (position < 0 || position >= fragment.tasks.size()) {
            return;
        }
        TaskBean task = fragment.tasks.get(position);
        String text = !TextUtils.isEmpty(task.getContent()) ? task.getContent() : task.getMsg();
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.show(fragment.activity, text);
        }
    }
}
