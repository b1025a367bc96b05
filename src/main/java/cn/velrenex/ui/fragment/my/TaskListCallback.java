/*
 * Rebuilds the fragment's tasks list from TaskListFeed data, copying each ScoreTaskBean into a
 * TaskBean in response order, then notifies the adapter. Detached fragments are skipped, and null
 * data leaves an empty list.
 */
package cn.velrenex.ui.fragment.my;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.dao.ScoreTaskBean;
import cn.velrenex.dao.TaskBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TaskListFeed;

/**
 * 积分任务：把应答里的任务换成列表用的 TaskBean（新手任务在前，每日任务在后，顺序照应答）
 */
class TaskListCallback implements HttpCallback {
    private final ScoreTaskFragment fragment;

    TaskListCallback(ScoreTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public <T extends BaseFeed> void onSuccess(T response) {
        if (!fragment.isAdded()) {
            return;
        }
        TaskListFeed feed = (TaskListFeed) response;
        fragment.tasks.clear();
        if (feed.data != null) {
            for (ScoreTaskBean item : feed.data) {
                TaskBean task = new TaskBean();
                task.setType(item.getType());
                // Counts and score are joined with an empty string to turn them into strings for
                // TaskBean, so 3 becomes "3".
                task.setMax_count("" + item.getMax_count());
                task.setMsg(item.getMsg());
                task.setMy_count("" + item.getMy_count());
                task.setScore("" + item.getScore());
                task.setNew_task(item.getNew_task());
                task.setContent(item.getContent());
                task.setBtn_name(item.getBtn_name());
                fragment.tasks.add(task);
            }
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
