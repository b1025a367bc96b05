/*
 * Lists the logged-in user's own diaries. loadDiaries requests pages of 20 from the diary list
 * endpoint, filtered by the stored user id and keyed in the cache as "my". DiaryListListener
 * receives the mode each request was started with. onRefreshState then ends the matching indicator
 * for that mode: first load, pull-to-refresh or load-more. The right button opens
 * AddDiaryActivity, and onResume reloads from page 1 while needsRefresh is true.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.DiaryListBean;
import cn.velrenex.feed.DiaryListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.DiaryMyListAdapter;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiaryMyListActivity extends BaseTSwipActivity{
    /*diary列表*/
    @Bind(R.id.lv_diary)
    ListView lv_diary;
    DiaryMyListAdapter adapter;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    /**
     * Shared with DiaryMyListAdapter, which renders it.
     */
    List<DiaryListBean> diaryList = new ArrayList();
    /**
     * Page number of the latest request, starting at 1. Modes 0 and 1 reset it, and mode 2
     * advances it before the request is sent.
     */
    int page = 1;
    /**
     * While true, every onResume starts a fresh first load.
     */
    boolean needsRefresh = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_diary_list_my;
    }

    @OnClick({R.id.right_btn})
    public void onViewClick(View v){
        switch (v.getId()){
            case R.id.right_btn:
                startActivity(new Intent(context, AddDiaryActivity.class));
                break;
        }
    }

    @Override
    protected void initData() {
        setTitleText("我的日记");
        setRightIcon(R.drawable.add_article_icon);
        adapter = new DiaryMyListAdapter(context,diaryList);
        lv_diary.setAdapter(adapter);
        lv_diary.setOnItemClickListener(new DiaryItemClickListener(this));
        refresh_Layout.setLayoutRefreshListener(new DiaryRefreshListener(this));
        loadDiaries(0);
    }
    /**
     * 网络加载及控制状态显示
     */
    void loadDiaries(final int mode) {
        String url;
        boolean loadCache = true;
        // 0: 首次加载 1: 下拉刷新 2: 加载更多
        switch (mode) {
            case 0:
                page = 1;
                break;
            case 1:
                // With no network, the open indicator is closed and a toast shown before
                // returning, so the refresh view does not keep spinning.
                if (!CommonUtils.isNetworkAvailable(context)) {
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                loadCache = false;
                break;
            case 2:
                if (!CommonUtils.isNetworkAvailable(context)) {
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                // falls through
            default:
                loadCache = false;
                break;
        }
        url = HttpRequest.getUrl("api/v1/diary/list");
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        map.put("page", "" + page);
        map.put("limit", "20");
        map.put("author_id", UserPrefs.getString(context, "user_id", ""));
        // The "my" cache key and loadCache decide whether a stored copy may answer this request.
        // The listener keeps the mode so it can end the right indicator.
        HttpRequest.requestCached(DiaryListFeed.class, context, url, map, "my", loadCache, new DiaryListListener(this,mode));
    }

    /**
     * i is a load mode. 0 shows the content view, 1 ends pull-to-refresh, 2 ends load-more, and
     * other values do nothing.
     */
    void onRefreshState(int i) {
        switch (i) {
            case 0:
                showContentView();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                refresh_Layout.finishLoadMore();
                break;
        }

    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected View getScrollView() {
        // The refresh layout is returned as the scroll view for the base class.
        return refresh_Layout;
    }

    @Override
    protected boolean isTitleEnabled() {
        return false;
    }

    @Override
    protected TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isLoadingEnabled() {
        return false;
    }

    @Override
    protected boolean isRightEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        // A reload triggered here uses mode 0, so page resets to 1 and the cache may be used.
        super.onResume();
        if (needsRefresh) {
            loadDiaries(0);
        }
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
