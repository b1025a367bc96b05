/*
 * Shows a paged list of evaluations for one goods id, fetched from /topic/diary/list twenty at a
 * time. initViews makes pull-down and pull-up call loadPage with types 1 and 2, then starts a type
 * 0 load. loadPage checks the network, sets the page counter and sends the request. Its callbacks
 * pass the same type to finishLoading to close the matching indicator, then replace or extend the
 * evaluates list. Tapping a row opens that item's detail screen.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.feed.TopicEvaluateFeed;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.adapter.TopicEvaluateListAdapter;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsEvaluateListActivity extends BaseTSwipActivity {
    public static final String pageTag = "GoodsEvaluateListActivity";
    /**
     * A missing extra leaves goodsId as the empty string, which is still sent as goods_id.
     */
    public static final String EXTRA_GOODS_ID = "goods_id";
    @Bind(R.id.lv_main)
    ListView         lv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;

    /**
     * The next page number to request. It is 0 before the first load, set to 1 by types 0 and 1,
     * and raised by one after each successful response, so a failed load-more asks for the same
     * page again.
     */
    private int                       page     = 0;
    private String                    goodsId;
    private TopicEvaluateListAdapter  adapter;
    private List<TopicEvaluateBean>   evaluates = new ArrayList<TopicEvaluateBean>();

    @Override
    protected void initIntentData(Bundle intentBundle) {
        goodsId = intentBundle.getString(EXTRA_GOODS_ID, "");
    }

    @Override
    protected void initViews() {
        setTitleText("评价");
        lv_main.setBackgroundResource(R.color.background);
        refresh_Layout.setLayoutRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }

            @Override
            public void onLoadMore() {
                loadPage(2);
            }

            @Override
            public void onRefreshComplete() {

            }

            @Override
            public void onLoadMoreComplete() {

            }
        });
        // The adapter is handed the evaluates list, which the success callback changes before
        // calling notifyDataSetChanged.
        adapter = new TopicEvaluateListAdapter(context, evaluates);
        lv_main.setAdapter(adapter);
        lv_main.setOnItemClickListener((parent, view, position, id) -> openDetail(parent, view, position, id));
        loadPage(0);
    }

    private void openDetail(AdapterView parent, View view, int position, long id) {
        Intent i=new Intent();
        i.setClass(context,ExperienceDetailActivity.class);
        // The tapped position is used directly as an index into evaluates, and that item's id is
        // passed under topic_id.
        i.putExtra("topic_id",evaluates.get(position).id);
        context.startActivity(i);
    }

    /**
     * type 0 is the first load, 1 a pull-down refresh and 2 a load-more. The callbacks keep the
     * same value to choose which indicator to close and whether to clear the list.
     */
    private void loadPage(final int type) {
        switch (type) {
            case 0:
                //开始加载
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    // With no network on the first load, a no-network state is shown instead, and
                    // its retry goes through onRetryClick back to loadPage(0).
                    refresh_Layout.showNoNet(view -> onRetryClick(view));
                    return;
                } else {
                    page = 1;
                    refresh_Layout.showLoad();
                }
                break;
            case 1:
                //下拉刷新
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    // Ends the refresh gesture that led here, because no request will follow to
                    // end it.
                    refresh_Layout.finishRefresh();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                } else {
                    page = 1;
                }
                break;
            case 2:
                //加载下一页
                if (!NetworkUtil.isNetworkAvailable(context)) {
                    // The load-more indicator is ended here for the same reason, and page is left
                    // unchanged.
                    refresh_Layout.finishLoadMore();
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String url = ApiEndpoints.buildUrl("/topic/diary/list", new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // t_id carries the id of the last loaded item only when paging past the first page. For
        // example, after one successful first load page is 2, so a load-more sends page=2 plus the
        // last id, while a refresh resets page to 1 and sends no t_id.
        if (ListUtil.isNotEmpty(evaluates)&&page!=1) {
            params.put("t_id", evaluates.get(evaluates.size() - 1).id);
        }
        params.put("page", page+"");
        params.put("limit", 20 + "");
        params.put("goods_id", goodsId);
        RequestManager.request(TopicEvaluateFeed.class, url, params, pageTag, new ResponseListener(activity) {
            @Override
            public <T extends BaseFeed> boolean onFailure(T response, boolean isFromCache) {
                finishLoading(type);
                return true;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TopicEvaluateFeed data = (TopicEvaluateFeed) response;
                // Because page is counted up only on success, it names the next page to fetch: the
                // first load sends 1 and leaves 2.
                page++;
                finishLoading(type);
                if (ListUtil.isEmpty(data.data)) {
                    data.data = new ArrayList<TopicEvaluateBean>();
                }
                // Types 0 and 1 clear the list and fall through, so the new items replace it. Type
                // 2 only appends.
                switch (type) {
                    case 0://开始
                    case 1://下拉刷新
                        evaluates.clear();
                    case 2://加载下一页
                        evaluates.addAll(data.data);
                        break;
                }
                adapter.notifyDataSetChanged();
                // refresh_Layout is null once the binder has unbound the views, so the rest is
                // skipped then.
                if (null == refresh_Layout) {
                    return;
                }
                // A full page of 20 or more keeps load-more enabled. A shorter or empty page turns
                // it off.
                refresh_Layout.setCanLoadMore(data.data.size() >= 20);
                // The empty state appears only when the whole list is empty, not when a load-more
                // returns nothing.
                if (ListUtil.isEmpty(evaluates)) {
                    refresh_Layout.showEmpty("暂时没有评价",null);
                }
            }
        });
    }

    private void onRetryClick(View v) {
        loadPage(0);
    }

    /**
     * Closes the indicator opened for types 0, 1 and 2.
     */
    private void finishLoading(int type) {
        if (null == refresh_Layout) {
            return;
        }
        switch (type) {
            case 0://开始
                refresh_Layout.hideLoad();
                break;
            case 1://下拉更新
                refresh_Layout.finishRefresh();
                break;
            case 2://加载下一页
                refresh_Layout.finishLoadMore();
                break;
        }
    }

    //获取布局文件
    @Override
    protected int getLayoutId() {
        return R.layout.layout_only_list_refresh;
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

    // 停止时取消本页请求
    @Override
    protected void onStop() {
        super.onStop();
        // pageTag matches the tag that loadPage passes to RequestManager.request.
        RequestManager.cancelRequests(activity, pageTag);
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
