/*
 * Shows a paged ranking list of dressers with follow buttons, fetched from the
 * /topic/dresser/paihang endpoint for one tab value. initData wires the adapter, row clicks and
 * optional pull-to-refresh, then starts the first load. loadData serves first load,
 * pull-to-refresh and load-more alike; the load type decides the network-check reaction, whether
 * the page is reset, and whether results replace or extend the list. The page field is shared
 * state across these calls. Follow taps go through toggleFollow, which changes a row's flag only
 * after the server confirms, and all requests carry TAG so onStop can cancel them.
 */
package cn.velrenex.ui.fragment.group;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.fragment.BaseScrollableFragment;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.AuthorBean;
import cn.velrenex.dao.DresserRankBean;
import cn.velrenex.feed.DresserRankFeed;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.LoadMoreFooterView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 化妆师排行的fragment
 */
public class DresserRankFragment extends BaseScrollableFragment {

    public static final String TAG = "DresserRankFragment";

    // 加载类型：首次加载、下拉刷新、加载更多
    private static final int INIT = 0;
    private static final int RELOAD = 1;
    private static final int LOAD_MORE = 2;

    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.refresh_Layout)
    HybRefreshLayout refresh_Layout;
    private BaseQuickAdapter<DresserRankBean, BaseViewHolder> adapter;
    /**
     * Indexed by list position for the first three rows: positions 0, 1 and 2 map to icons one,
     * two and three.
     */
    private int[] rankIcons = {R.drawable.ico_jiangbei_one, R.drawable.ico_jiangbei_two,
            R.drawable.ico_jiangbei_three};

    /**
     * Sent as the tab request parameter; both factory methods overwrite this default.
     */
    private String tab = "pre";
    /**
     * Cleared only by newWhiteInstance, in which case initData never installs a refresh listener.
     */
    private boolean enableRefresh = true;
    private boolean whiteBackground = false;

    /**
     * Default variant: pull-to-refresh enabled and the list keeps the layout's background.
     */
    public static DresserRankFragment newInstance(String tab) {
        DresserRankFragment fragment = new DresserRankFragment();
        fragment.tab = tab;
        return fragment;
    }

    /**
     * Variant with no refresh listener and a white list background, both applied later in
     * initData.
     */
    public static DresserRankFragment newWhiteInstance(String tab) {
        DresserRankFragment fragment = new DresserRankFragment();
        fragment.enableRefresh = false;
        fragment.whiteBackground = true;
        fragment.tab = tab;
        return fragment;
    }

    /**
     * The adapter must exist before loadData(INIT) runs at the end, because the response callback
     * writes straight into it.
     */
    @Override
    protected void initData() {

        if (enableRefresh) {
            refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
                @Override
                public void onRefresh() {
                    loadData(RELOAD);
                }
            });
        }

        if (whiteBackground) {
            rv_main.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        }

        // Starts with an empty list; rows arrive only through setNewData or addData in the load
        // callback.
        adapter = new BaseQuickAdapter<DresserRankBean, BaseViewHolder>(R.layout.item_dresser_rank, new ArrayList<DresserRankBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, DresserRankBean item) {

                final AuthorBean authorBean = item.getAuthor();
                // With no author, the avatar, image and name views keep whatever the recycled row
                // showed before.
                if (authorBean != null) {
                    ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), authorBean.avatar);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_dresser), authorBean.dress_img);
                    helper.setText(R.id.tv_name, authorBean.loginname);
                }
                // With setGone(id, visible), the gift and rank icon show only for positions 0 to 2
                // and the numeric rank only from position 3 on, so exactly one of icon and number
                // is visible; position 5, for example, shows "6".
                helper.setText(R.id.tv_topic, "发帖 " + item.getTopic())
                        .setText(R.id.tv_topic_jing, "精华 " + item.getTopic_jing())
                        .setText(R.id.tv_reply, "回帖 " + item.getReply())
                        .setGone(R.id.iv_gift, helper.getLayoutPosition() < 3)
                        .setGone(R.id.iv_rank, helper.getLayoutPosition() < 3)
                        .setImageResource(R.id.iv_rank, rankIcons[helper.getLayoutPosition() % 3])
                        .setGone(R.id.tv_rank, helper.getLayoutPosition() >= 3)
                        .setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() + 1))
                        .addOnClickListener(R.id.tv_follow)
                        .addOnClickListener(R.id.ll_main)
                ;
                // Only 1 counts as followed; any other value renders the pink follow button.
                if (item.getIs_concern() == 1) {
                    helper.setText(R.id.tv_follow, "已关注").setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.light_notes_color))
                            .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_gray);
                } else {
                    helper.setText(R.id.tv_follow, "关注").setTextColor(R.id.tv_follow, ContextCompat.getColor(mContext, R.color.pink))
                            .setBackgroundRes(R.id.tv_follow, R.drawable.frame_circular_pink_light);
                }
            }
        };
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Passing rv_main lets the adapter call loadNextPage when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this::loadNextPage, rv_main);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // position indexes the adapter's data list directly.
                    switch (view.getId()) {
                        case R.id.tv_follow:
                            toggleFollow(DresserRankFragment.this.adapter.getData().get(position));
                            break;
                        case R.id.ll_main:
                            Intent intent = new Intent(activity, NewUserInfoActivity.class);
                            // user_id carries the signed-in user's id, and id carries the tapped
                            // row's author uid.
                            intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                            intent.putExtra("id", DresserRankFragment.this.adapter.getData().get(position).getAuthor().uid);
                            startActivity(intent);
                            break;
                    }
                } catch (Exception e) {

                }
            }
        });
        loadData(INIT);
    }

    /**
     * Next page to request: INIT and RELOAD reset it to 1 and each success adds 1, so a first load
     * asks for page 1 and the next load-more asks for page 2. Failures leave it unchanged, so a
     * retry asks for the same page.
     */
    private int page = 1;

    private void loadNextPage() {
        loadData(LOAD_MORE);
    }

    /**
     * A missing network is handled per type before any request is sent; the type is then captured
     * by the callback to choose between replacing and appending the data.
     */
    private void loadData(final int type) {
        switch (type) {
            case INIT:
                // With no network, the first load shows a no-net view whose retry starts INIT
                // again.
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    refresh_Layout.showNoNet(v -> onNoNetRetry(v));
                    return;
                }
                refresh_Layout.showLoad();
                page = 1;
                break;
            case LOAD_MORE:
                // Load-more without network only shows a toast and leaves page and footer as they
                // are.
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
            case RELOAD:
                if (!NetworkUtil.isNetworkAvailable((Context) activity)) {
                    // Without finishRefresh the pull-to-refresh spinner would keep running.
                    refresh_Layout.finishRefresh();//网络错误，把异常消掉
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/dresser/paihang", new String[0]);
        final Map<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tab", tab);
        params.put("page", page + "");
        // Page size is tied to the check on short pages in onSuccess.
        params.put("limit", "20");
        RequestManager.request(DresserRankFeed.class, appContext, url, params, TAG
                , new ResponseListener(appContext) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        // Advanced before the type check, so INIT, RELOAD and LOAD_MORE all move
                        // on to the following page.
                        page++;
                        updateRefreshState(type);
                        DresserRankFeed feed = (DresserRankFeed) result;
                        // A null or empty list is replaced with a new empty one so the adapter
                        // calls and size check below always get a list.
                        if (ListUtil.isEmpty(feed.data)) {
                            feed.data = new ArrayList<>();
                        }
                        switch (type) {
                            case INIT:
                            case RELOAD:
                                adapter.setNewData(feed.data);
                                break;
                            case LOAD_MORE:
                                adapter.addData(feed.data);
                                adapter.loadMoreComplete();
                                break;
                        }
                        // A page under 20 rows means no more pages: 13 rows, for example, ends
                        // load-more so the footer stops asking.
                        if (feed.data.size() < 20) { // 不足一页,需要隐藏footerview
                            adapter.loadMoreEnd();
                        }
                        // Checked after the update, so an empty result on INIT or RELOAD shows the
                        // empty view.
                        if (ListUtil.isEmpty(adapter.getData()))
                            refresh_Layout.showEmpty("还没有排行哟~", null);
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFailure(T result, boolean fromCache) {
                        // When rows are already shown they stay: load-more marks the footer as
                        // failed, while INIT and RELOAD only end their loading state.
                        if (ListUtil.isNotEmpty(adapter.getData())) {
                            if (type == LOAD_MORE) adapter.loadMoreFail();
                            else updateRefreshState(type);
                            return false;
                        }
                        // With nothing shown, the error view's retry repeats the same load type.
                        if (refresh_Layout != null)
                            refresh_Layout.showError(v -> retry(type, v));
                        return true;
                    }

                    private void retry(int type, View v) {
                        loadData(type);
                    }
                });
    }

    private void onNoNetRetry(View v) {
        loadData(INIT);
    }

    private void updateRefreshState(int type) {
        // unbind sets refresh_Layout to null, so a response arriving after that returns here.
        if (refresh_Layout == null) return;
        switch (type) {
            case INIT:
                refresh_Layout.hideLoad();
                break;
            case RELOAD:
                refresh_Layout.finishRefresh();
                break;
            case LOAD_MORE:
                // LOAD_MORE is also completed in onSuccess, so on success loadMoreComplete is
                // called twice.
                adapter.loadMoreComplete();
                break;
        }
    }


    private void toggleFollow(DresserRankBean item) {
        // Any value other than 0 sends a cancel request.
        boolean toFollow = (item.getIs_concern() == 0);
        showLoadingDialog();
        Map<String, String> params = new HashMap<String, String>();
        // The token comes from stored preferences here, with "" if none is stored, while loadData
        // reads it from CommonUserUtil.
        params.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        params.put("uid", item.getAuthor().uid);
        String url;
        if (toFollow) {
            url = ApiEndpoints.buildApiUrl("/user/relation/add", new String[0]);
        } else {
            url = ApiEndpoints.buildApiUrl("/user/relation/cancel", new String[0]);
        }
        RequestManager.request(BaseFeed.class, appContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T result) {
                dismissLoadingDialog();
                // The flag is flipped only after the server accepts; notifyDataSetChanged redraws
                // the follow button with its new text and colours.
                item.setIs_concern(toFollow ? 1 : 0);
                adapter.notifyDataSetChanged();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                dismissLoadingDialog();
                // A message from the server is preferred; otherwise a fixed text matching the
                // attempted action is shown.
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showShortToast(result.msg);
                } else {
                    showShortToast(toFollow ? "添加关注失败" : "取消关注失败");
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoadingDialog();
                showShortToast(toFollow ? "添加关注失败" : "取消关注失败");
            }
        });
    }

    /**
     * Repeats the first load from page 1, showing the loading view, or the no-net view when
     * offline.
     */
    public void refreshData() {
        loadData(INIT);
    }


    @Override
    public View getScrollableView() {
        // Hands the list to the base class as this fragment's scrollable view.
        return rv_main;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_only_recycle_refresh;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is recorded once.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both list and follow requests use TAG, so every pending request of this fragment is
        // cancelled when it stops.
        RequestManager.cancel(appContext, TAG);
    }
}
