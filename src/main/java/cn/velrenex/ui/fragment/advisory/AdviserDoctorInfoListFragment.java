/*
 * Lists service reviews for one doctor. newInstance stores the doctor id, and initView attaches an
 * adapter over the evaluates list and opens ExperienceDetailActivity for a tapped row. initData
 * fetches reviews from /topic/diary/list, and onDestroy cancels requests carrying TAG. The
 * ListView is also the scroll target for ScrollableHelper.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.layout.ScrollableHelper;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TopicEvaluateFeed;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.TopicEvaluateListAdapter;
import cn.velrenex.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 顾问医生详情的“服务评价”页：该医生收到的评价，点击看评价详情
 */
public class AdviserDoctorInfoListFragment extends BaseHaoFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Used both by the request and by the cancel call in onDestroy. Changing one without the other
     * would leave the request uncancelled.
     */
    public static final String TAG = "AdviserDoctorInfoListFragment";

    private ListView lv_main;
    private TopicEvaluateListAdapter adapter;
    /**
     * Given to the adapter in initView and afterwards changed only in place, by clear and addAll
     * followed by notifyDataSetChanged.
     */
    private List<TopicEvaluateBean> evaluates = new ArrayList<>();
    private String doctorId = "";

    public static AdviserDoctorInfoListFragment newInstance(String doctorId) {
        AdviserDoctorInfoListFragment fragment = new AdviserDoctorInfoListFragment();
        // Null becomes empty so the doctor_id parameter is never null.
        fragment.doctorId = doctorId == null ? "" : doctorId;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_listview;
    }

    @Override
    protected void initView(View rootView) {
        lv_main = (ListView) rootView.findViewById(R.id.lv_main);
        adapter = new TopicEvaluateListAdapter(getActivity(), evaluates, true);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), ExperienceDetailActivity.class);
            // The click position indexes evaluates directly, which matches rows only while the
            // list has no header views.
            intent.putExtra("topic_id", evaluates.get(position).id);
            startActivity(intent);
        });
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Only page 1 with a limit of 20 is ever asked for, and nothing loads further pages.
        params.put("page", "1");
        params.put("limit", "20");
        params.put("doctor_id", doctorId);
        // Only onSuccess is overridden, so nothing in this class reacts to a failed or broken
        // request.
        RequestManager.request(TopicEvaluateFeed.class, getActivity(), ApiEndpoints.buildUrl("/topic/diary/list"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TopicEvaluateFeed feed = (TopicEvaluateFeed) response;
                // An empty reply keeps the rows already shown. Only a non-empty reply replaces
                // them.
                if (AppUtil.isNotEmpty(feed.data)) {
                    evaluates.clear();
                    evaluates.addAll(feed.data);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public View getScrollableView() {
        return lv_main;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with appContext from the base class and the same TAG used when the request was
        // sent.
        RequestManager.cancel(appContext, TAG);
    }
}
