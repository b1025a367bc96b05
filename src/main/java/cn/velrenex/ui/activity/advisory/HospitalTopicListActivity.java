/*
 * Lists every forum topic of one hospital. The hospital arrives parcelled in the intent. initData
 * sets up the list and, only when a hospital was passed, renames the title and calls loadTopics.
 * loadTopics fetches the hospital detail and feeds its topic list to the adapter. Requests are
 * tagged with TAG so that onStop can cancel any still in flight.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.HospitalDetailNewFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.TopicInfoAdapter;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 院内论坛：医院详情里的话题全部列出（详情页只显示前三条）
 */
public class HospitalTopicListActivity extends BaseTSwipActivity {

    public static final String TAG = "HospitalTopicListActivity";
    public static final String HOSPITAL_KEY = "hospital";

    private RecyclerView rv_main;

    private HospitalBean hospital;
    private TopicInfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_list;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Null when the caller passed no hospital; the page then keeps its generic title and shows
        // an empty list.
        hospital = bundle.getParcelable(HOSPITAL_KEY);
    }

    @Override
    protected void initData() {
        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        setTitleText("院内论坛");
        adapter = new TopicInfoAdapter();
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindClickListener(rv_main);
        rv_main.setAdapter(adapter);
        if (hospital != null) {
            setTitleText(hospital.getHospital_name() + "论坛");
            loadTopics();
        }
    }

    private void loadTopics() {
        // Builds the hospital detail address from the id. Only topic_list is read from the reply,
        // and the rest of the detail is ignored.
        String url = ApiEndpoints.buildApiUrl("/hospital/", hospital.getHospital_id());
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.get(HospitalDetailNewFeed.class, this, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                HospitalDetailNewFeed feed = (HospitalDetailNewFeed) response;
                // With no data or no topic list, the adapter keeps what it already had, which on
                // the first load is nothing.
                if (feed.data != null && feed.data.topic_list != null) {
                    adapter.setNewData(feed.data.topic_list);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Toasts only a server message that carries text; a failure without text leaves
                // the list unchanged and shows nothing.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any topic request issued under TAG for this activity when the page stops.
        RequestManager.cancel(this, TAG);
    }
}
