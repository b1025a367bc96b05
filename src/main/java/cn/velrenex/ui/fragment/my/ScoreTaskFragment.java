/*
 * Lists the user's score tasks. onCreateView caches the activity and builds a MineTaskAdapter over
 * tasks, with a TaskItemClickListener holding this fragment. It then requests score_task with the
 * access token and passes the TaskListFeed response to a TaskListCallback. onResume repeats the
 * request, so the list is fetched again whenever the page returns, and onStop cancels outstanding
 * requests.
 */
package cn.velrenex.ui.fragment.my;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.dao.TaskBean;
import cn.velrenex.feed.TaskListFeed;
import cn.velrenex.ui.adapter.MineTaskAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 牙币任务
 */
public class ScoreTaskFragment extends BaseFragment {
    Activity activity;
    private ListView taskList;
    ArrayList<TaskBean> tasks = new ArrayList<>();
    MineTaskAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.task_layout, null);
        // Must be set before initViews, because loadTasks reads the token and sends the request
        // through this field.
        activity = getActivity();
        initViews(root);
        return root;
    }

    private void initViews(View root) {
        adapter = new MineTaskAdapter(getActivity(), tasks);
        taskList = (ListView) root.findViewById(R.id.task_list);
        taskList.setOnItemClickListener(new TaskItemClickListener(this));
        taskList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        loadTasks();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTasks();
        MobclickAgent.onPageStart("DailyCenterFragment");
    }

    @Override
    public void onPause() {
        // Ends the analytics page before super.onPause, using the same name onResume started.
        MobclickAgent.onPageEnd("DailyCenterFragment");
        super.onPause();
    }

    private void loadTasks() {
        HashMap<String, String> params = new HashMap<>();
        // A missing token is sent as an empty string; the request is still made.
        String accessToken = UserPrefs.getString(activity, "user_accesstoken", "");
        params.put("accesstoken", accessToken);
        String url = HttpRequest.buildUrl("api/new/score/score_task");
        HttpRequest.request(TaskListFeed.class, activity, url, params, new TaskListCallback(this));
    }
    @Override
    public void onStop() {
        super.onStop();
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }
}
