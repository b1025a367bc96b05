/*
 * Shows the user's joined groups followed by more groups in one RecyclerView, loaded from
 * /topic/quanzi/all with the access token. Any response, success, failure or error, sets loaded. A
 * successful one fills the list and starts a PollingTask, whose refresh callback rewrites changed
 * topic titles in place. onResume restarts polling only once loaded is set, onPause pauses it, and
 * onStop cancels requests tagged with TAG. Event-bus events open a top/delete dialog for a row or
 * join a group, and each successful change reloads the list and posts quanzi_refresh for other
 * screens.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.GroupHomeFeed;
import cn.velrenex.feed.GroupPreviewFeed;
import cn.velrenex.ui.adapter.GroupListAdapter;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.util.banner.PollingTask;
import cn.velrenex.view.dialog.GroupOptionDialog;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部圈子
 */
public class GroupListActivity extends BaseTSwipActivity {
    /**
     * Tag given to every RequestManager call here, so onStop can cancel this screen's pending
     * requests.
     */
    public static final String TAG = "GroupListActivity";
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    /**
     * Holds joined groups first, then more groups; both the title refresh and the event handler
     * index into its data list by position.
     */
    private GroupListAdapter adapter;
    /**
     * Created in initViews, but it is only started from the load success callback and from
     * onResume once loaded is true.
     */
    private PollingTask refreshLoader;
    //用来标记网络请求是否返回
    private boolean loaded = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("全部圈子");
        adapter = new GroupListAdapter();
        adapter.openLoadAnimation();
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so item updates avoid relayout of the view itself.
        rv_main.setHasFixedSize(true);
        rv_main.setLayoutManager(new LinearLayoutManager(this));
        rv_main.setAdapter(adapter);
        // The first load passes from = 0; reloads after top, delete or join pass 1.
        loadQuanzi(0);
        // Registering callbacks does not start polling; onLoad gets a method that does nothing,
        // and onRefresh gets refreshTopicTitles.
        refreshLoader = PollingTask.create(appContext)
                .onLoad(GroupListActivity::onListLoaded)
                .onRefresh(this::refreshTopicTitles);
    }

    private static void onListLoaded(List<GroupPreviewFeed.TopicsBean> list) {
    }


    /**
     * 刷新帖子标题
     */
    private void refreshTopicTitles(List<GroupPreviewFeed.TopicsBean> list) {
        // Returns early while the adapter has no rows, so a refresh that arrives before the list
        // is filled changes nothing.
        if (adapter == null || !AppUtil.isNotEmpty(adapter.getData()))
            return;
        //title不相同时才刷新对应的item
        for (int i = 0; i < adapter.getData().size(); i++) {
            QuanZiBean itemData = adapter.getData().get(i);
            // Rows are matched to polled entries by group id (get_id against quanzi_id). Example:
            // row 2 with id a and title x, and an entry with id a and title y, sets the title to
            // y, calls notifyItemChanged(2) and stops scanning for that row.
            for (int j = 0; j < list.size(); j++) {
                if (!TextUtils.equals(itemData.get_id(), list.get(j).quanzi_id))
                    continue;
                if (!TextUtils.equals(itemData.getTitle(), list.get(j).title)) {
                    itemData.setTitle(list.get(j).title);
                    // Redraws only the changed row instead of the whole list.
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 加载圈子列表，包含已加入的和更多圈子
     */
    private void loadQuanzi(final int from) {
        // Every callback below calls dismissLoading, pairing with this call.
        showLoading();
        final String url = ApiEndpoints.buildApiUrl("/topic/quanzi/all", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The response is parsed as GroupHomeFeed and the request carries TAG, so onStop can
        // cancel it.
        RequestManager.request(GroupHomeFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                // Set on success as on failure and error, so onResume may start polling even after
                // the first load failed.
                loaded = true;
                dismissLoading();
                // The feed may be null; each list is checked for null and emptiness on its own.
                GroupHomeFeed homeFeed = (GroupHomeFeed) result;
                if (homeFeed != null && AppUtil.isNotEmpty(homeFeed.my_quanzi)) {
                    //标记第一项
                    homeFeed.my_quanzi.get(0).isMyFirst = true;
                    // setNewData replaces the whole list, so a reload never stacks on old rows;
                    // with no joined groups an empty list is set so stale rows are cleared before
                    // more groups are appended.
                    adapter.setNewData(homeFeed.my_quanzi);
                } else
                    adapter.setNewData(new ArrayList<QuanZiBean>());
                if (homeFeed != null && AppUtil.isNotEmpty(homeFeed.more_quanzi)) {
                    //标记第一项
                    homeFeed.more_quanzi.get(0).isMoreFirst = true;
                    // addData appends, so more groups always follow joined ones. Example: 2 joined
                    // and 3 more give 5 rows, with isMyFirst on row 0 and isMoreFirst on row 2.
                    adapter.addData(homeFeed.more_quanzi);
                }
                // The error view appears only when both lists gave no rows.
                if (AppUtil.isEmpty(adapter.getData()))
                    showErrorView("暂时没有更多圈子，请稍后再试", null);
                else {
                    //小任务引导到当前阶段对应的圈子
                    if (from == 0 && TextUtils.equals(pageFrom, "red_package_mission")) {
                        // Stays empty for any stage other than 3, 4 or 5.
                        String quanziByPhase = "";
                        switch (UserPrefs2.getUserStage(context)) {
                            case 3:
                                quanziByPhase = GroupUtil.getQuanziId("试管婴儿圈");
                                break;
                            case 4:
                                // Stage 4 picks between two group names by the stored
                                // user_phase_second preference.
                                if (TextUtils.equals( UserPrefs2.getStringPref(context,"user_phase_second",""),"治疗备孕"))
                                    quanziByPhase = GroupUtil.getQuanziId("难孕治疗圈");
                                else quanziByPhase = GroupUtil.getQuanziId("备孕交流圈");
                                break;
                            case 5:
                                quanziByPhase = GroupUtil.getQuanziId("好孕妈妈圈");
                                break;
                        }
                        // Opens only the first matching group. This runs only on the first load,
                        // not on the reloads after top, delete or join.
                        for (QuanZiBean quanZiBean : adapter.getData()) {
                            if (TextUtils.equals(quanZiBean.get_id(), quanziByPhase)) {
                                // The matched QuanZiBean itself is passed as the extra for
                                // GroupTabNewActivity.
                                Intent groupIntent = new Intent(context, GroupTabNewActivity.class);
                                groupIntent.putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, quanZiBean);
                                context.startActivity(groupIntent);
                                break;
                            }
                        }
                    }
                }
                //处理完数据后，开启轮询请求
                if (refreshLoader != null)
                    refreshLoader.start();

            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                // Failure and error show the same message as an empty list and do not start
                // polling here; onResume starts it later because loaded is now true.
                loaded = true;
                dismissLoading();
                showErrorView("暂时没有更多圈子，请稍后再试", null);
            }

            @Override
            public void onError(VolleyError error) {
                loaded = true;
                dismissLoading();
                showErrorView("暂时没有更多圈子，请稍后再试", null);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only the first.
        StatisticsUtil.track(context, "all_forum", "view", "", "", "");
        MobclickAgent.onResume(this);
        //数据返回后才开启轮询
        if (refreshLoader != null && loaded)
            refreshLoader.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Paired with the start in onResume, so polling runs only between resume and pause once
        // data has loaded.
        if (refreshLoader != null)
            refreshLoader.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged TAG when the screen stops.
        RequestManager.cancel(appContext, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Holds the last dialog shown; a new dialog is built for each show event.
     */
    private GroupOptionDialog optionDialog;

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events without a type are ignored.
        if (TextUtils.isEmpty(event.getEventType()))
            return;
        switch (event.getEventType()) {
            //显示圈子操作对话框
            case "quanzi_show_top_dialog":
                // Event data is the adapter position as an Integer; a position at or past the list
                // size is ignored.
                int positon = (int) event.getData();
                if (positon >= adapter.getData().size()) return;
                final QuanZiBean itemData = adapter.getData().get(positon);
                if (itemData == null) return;
                // The second argument is false for the first row and true for every other row.
                optionDialog = new GroupOptionDialog(context, positon != 0, new GroupOptionDialog.Callback() {
                    @Override
                    public void onTop() {
                        GroupUtil.setQuanziTop(context, itemData.get_id(), new GroupUtil.TopCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    // Reloads with from = 1, so the stage-based group redirect in
                                    // loadQuanzi does not run again.
                                    loadQuanzi(1);
                                    //通知其他相关界面刷新圈子列表
                                    EventBus.getDefault().post(new HaoEvent("quanzi_refresh"));
                                }
                            }
                        });
                    }

                    @Override
                    public void onDelete() {
                        // Only onRemoved acts on the result of the del option; onAdded does
                        // nothing here.
                        GroupUtil.setQuanziOption(appContext, itemData.get_id(), "del", new GroupUtil.OptionCallback() {
                            @Override
                            public void onAdded(boolean success) {
                                //do nothing
                            }

                            @Override
                            public void onRemoved(boolean success) {
                                if (success) {
                                    loadQuanzi(1);
                                    //通知其他相关界面刷新圈子列表
                                    EventBus.getDefault().post(new HaoEvent("quanzi_refresh"));
                                }

                            }
                        });
                    }
                });
                optionDialog.show();
                break;
            //收到加入圈子的通知
            case "quanzi_join":
                // Event data is the group id as a String; the add option is used and only onAdded
                // reacts.
                GroupUtil.setQuanziOption(appContext, (String) event.getData(), "add", new GroupUtil.OptionCallback() {
                    @Override
                    public void onAdded(boolean success) {
                        if (success) {
                            loadQuanzi(1);
                            //通知其他相关界面刷新圈子列表
                            EventBus.getDefault().post(new HaoEvent("quanzi_refresh"));
                        }
                    }

                    @Override
                    public void onRemoved(boolean success) {

                    }
                });
                break;

        }
    }


    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_recycle_view;
    }

    @Override
    protected View getContentView() {
        return rv_main;
    }
}
