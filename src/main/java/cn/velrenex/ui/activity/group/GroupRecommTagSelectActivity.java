/*
 * Lets the user pick interest tags and save them. initViews loads hot tags from /user/tags/hot,
 * flattens each parent's child tags into the list the adapter reads, and shows loading, no-network
 * or retryable error pages. Saving sends the adapter's selected ids and names to
 * /user/tags/interest/set, stores the returned tag names as a comma-joined user_tags preference,
 * flags GroupRecomTabFragment for reload and closes the screen. When the bundle given to initData
 * holds is_first as true, the save button is relabeled, skip is shown, and a showRecommGroup event
 * is posted after saving.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.ui.adapter.GroupRecommendTagAdapter;
import cn.velrenex.ui.fragment.group.GroupRecomTabFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupRecommTagSelectActivity extends BaseSwipeBackActivity {

    public static final String TAG = "GroupRecommTagSelectActivity";
    /**
     * Bundle key for the first-run flag read in initData.
     */
    public static String EXTRA_IS_FIRST = "is_first";
    private GroupRecommendTagAdapter adapter;
    @Bind(R.id.lv_tag)
    ListView lv_tag;
    @Bind(R.id.tv_save)
    TextView tv_save;
    @Bind(R.id.tv_skip)
    TextView tv_skip;

    /**
     * Passed to the adapter in initViews; the load clears and refills this list, then calls
     * notifyDataSetChanged.
     */
    private List<GroupTagBean> tags = new ArrayList<>();
    /**
     * Read by initViews for the button setup and by the save callback to decide on the
     * showRecommGroup event.
     */
    private boolean isFirst = false;

    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_recommend_tag;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing key gives false.
        isFirst = savedInstanceState.getBoolean(EXTRA_IS_FIRST, false);
    }

    @Override
    protected void initViews() {
        // First-run mode relabels save and shows skip; otherwise skip keeps the visibility set by
        // the layout.
        if (isFirst) {
            tv_save.setText("开启旅程");
            tv_skip.setVisibility(View.VISIBLE);
        }
        adapter = new GroupRecommendTagAdapter(context, tags);
        lv_tag.setAdapter(adapter);
        loadRecommendTags();
    }

    @OnClick({R.id.left_btn, R.id.tv_save, R.id.tv_skip})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_save:
                StatisticsUtil.trackClick(context, "tags_recommend_change");
                // An empty tag string from the adapter stops here with a toast and no save
                // request.
                if (TextUtils.isEmpty(adapter.getTagString())) {
                    showToast("请至少选择一个标签");
                    return;
                }
                saveTags();
                break;
            case R.id.tv_skip:
                StatisticsUtil.trackClick(context, "tags_recommend_skip");
                finish();
                break;
        }
    }

    private void loadRecommendTags() {
        // With no network, shows the no-network page whose retry calls retryLoad, and sends no
        // request.
        if (!AppUtil.isNetworkAvailable(context)) {
            showNoNetView(this::retryLoad);
            return;
        }

        showLoadingPage();
        final String url = ApiEndpoints.buildApiUrl("/user/tags/hot", new String[0]);

        // Uses fetch with no parameters or access token, unlike the save request.
        RequestManager.fetch(GroupTagFeed.class, appContext, url, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                hideLoadingPage();
                GroupTagFeed feed = (GroupTagFeed) result;
                // An empty data list returns after hiding the loading page, leaving tags unchanged
                // and showing no error.
                if (AppUtil.isEmpty(feed.data))
                    return;
                // Clearing first keeps a retry from duplicating tags.
                tags.clear();
                // Only child tags are kept and parents themselves are never added. Example:
                // parents A with a1, a2 and B with no children give tags a1, a2.
                for (GroupTagBean tagBean1 : feed.data) {
                    if (AppUtil.isEmpty(tagBean1.getChilds()))
                        continue;
                    for (GroupTagBean tagBean2 : tagBean1.getChilds()) {
                        tags.add(tagBean2);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {

                // Both failure paths show an error page whose retry reruns loadRecommendTags.
                showErrorView("出错咯...点击刷新试试?", this::retryFromFailure);
            }

            @Override
            public void onError(VolleyError error) {
                showErrorView("出错咯...点击刷新试试?", this::retryFromError);
            }

            private void retryFromFailure(View v) {
                GroupRecommTagSelectActivity.this.loadRecommendTags();
            }

            private void retryFromError(View v) {
                GroupRecommTagSelectActivity.this.loadRecommendTags();
            }
        });
    }

    private void retryLoad(View v) {
        GroupRecommTagSelectActivity.this.loadRecommendTags();
    }

    private void saveTags() {
        showLoading();
        String url = ApiEndpoints.buildApiUrl("/user/tags/interest/set", new String[0]);
        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // Ids and names come from the adapter's current selection; v is always sent as 2.
        postParams.put("tags_id_arr", adapter.getTagId());
        postParams.put("tags_name_arr", adapter.getTagString());
        postParams.put("v", "2");
        RequestManager.request(GroupTagFeed.class, appContext, url, postParams, TAG, new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                // A server message, when present, replaces the default success toast.
                if (TextUtils.isEmpty(result.msg)) {
                    showToast("保存成功");
                } else {
                    showToast(result.msg);
                }
                GroupTagFeed baseEntity = (GroupTagFeed) result;
                if (baseEntity != null && !AppUtil.isEmpty(baseEntity.data)) {
                    // Joins returned tag names with commas, so names x, y, z give x,y,z; the
                    // preference is written only when the response has data.
                    String labeString = "";
                    for (GroupTagBean group : baseEntity.data) {
                        if (labeString.length() > 0) {

                            labeString += "," + group.getName();
                        } else {
                            labeString += group.getName();
                        }
                    }
                    UserPrefs2.putStringPref(context, "user_tags", labeString);
                }
                //通知推荐圈子页面刷新标签相关的数据
                GroupRecomTabFragment.needReload = true;
                // The event is posted only in first-run mode.
                if (isFirst)
                    EventBus.getDefault().post(new HaoEvent("showRecommGroup"));
                // closeAfterSave is handed to finishLoading as the callback that finishes the
                // screen.
                dismissLoadingThen(this::closeAfterSave);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // On failure the screen stays open, so the user can change the selection and save
                // again.
                dismissLoading();
                if (TextUtils.isEmpty(result.msg)) {
                    showToast("保存失败");
                } else {
                    showToast(result.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
                showToast("保存失败");
            }

            private void closeAfterSave() {
                GroupRecommTagSelectActivity.this.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending tag requests tagged TAG when the screen stops.
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected View getContentView() {
        return lv_tag;
    }

    private void hideLoadingPage() {
        hideLoadingState();
    }

    /**
     * 加载状态结束后执行
     */
    private void dismissLoadingThen(LoadFinishCallback callback) {
        finishLoading(callback);
    }
}
