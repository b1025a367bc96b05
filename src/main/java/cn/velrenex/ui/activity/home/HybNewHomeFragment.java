/*
 * Runs the home screen: a paged recommendation feed in a pull-to-refresh list, a search box whose
 * hint depends on the user's stage, a message badge, an optional floating promotion button and a
 * one-time guide overlay on the elves icon. initData wires the list and ends with the first feed
 * load. loadFeed, gated by the shared loading flag and page counter, sends the request, and its
 * callbacks call finishLoading before they update the adapter. Event-bus events drive the badge
 * and the guide, and onViewClicked routes taps on the four clickable views by id.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.commonhyb.widget.highlight.interfaces.listener.OnHighlightDismissListener;
import cn.velrenex.commonhyb.widget.highlight.position.HighlightOffset;
import cn.velrenex.commonhyb.widget.highlight.style.HighlightStyle;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.dao.ReommemdBean;
import cn.velrenex.feed.LunBoTuFeed;
import cn.velrenex.feed.RecommendFeed;
import cn.velrenex.ui.activity.elves.ElvesHomeActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.HybVideoDetailActivity;
import cn.velrenex.ui.activity.my.MessageCenterActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.VideoListAdapter;
import cn.velrenex.ui.fragment.home.HybNewHomeHeaderFragment;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.FeedClickTracker;
import cn.velrenex.view.FloatBtn;
import cn.velrenex.view.HomeHeadView;
import cn.velrenex.view.LoadMoreFooterView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页fragment
 */
public class HybNewHomeFragment extends BaseHaoFragment {

    public static final String TAG = "HybNewHomeFragment";
    @Bind(R.id.rmf_rcv)
    BetterRecyclerView rv_main;
    @Bind(R.id.rmf_refresh)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.icon_elves)
    ImageView iconElves;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.sd_envelopes)
    FloatBtn sdEnvelopes;
    @Bind(R.id.tv_point)
    TextView tvPoint;

    /**
     * Backing list handed to the adapter; item clicks index into it by position, and first loads
     * or refreshes replace its contents in place.
     */
    private List<ReommemdBean> feedList;
    /**
     * Page number sent with the next feed request; reset to 1 on first load and refresh,
     * incremented before each load-more.
     */
    private int page = 1;
    private VideoListAdapter adapter;
    /**
     * First link from the promotion lookup; it stays null when the lookup returned nothing, and
     * then a tap on the button does nothing.
     */
    private LinkBean envelopeLink;
    private HighlightHelper guideHighlight;

    /**
     * True while a feed request is in flight; loadFeed returns at once while it is set, so refresh
     * and load-more never overlap. It is cleared by finishLoading or by the offline early returns.
     */
    private boolean loading;
    private boolean guideEnabled = false;
    public HybNewHomeHeaderFragment headerFragment;
    /**
     * Makes the pre-draw listener build the guide on its first pass only; the listener itself
     * stays registered.
     */
    boolean guideShown = false;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_hyb_home;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        // Stage 3 and stage 5 get their own hint text; any other stage keeps this default.
        String hintTxt = "备孕姐妹都在搜 备孕知识、好孕经验";
        if(UserPrefs2.getUserStage(activity) == 3){
            hintTxt = "试管姐妹都在搜 试管知识、好孕经验";
        }
        else if(UserPrefs2.getUserStage(activity) == 5){
            hintTxt = "怀孕姐妹都在搜 怀孕知识、保胎经验";
        }

        etSearch.setHint(hintTxt);

        loadEnvelope();
        feedList = new ArrayList<>();
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 1 and posts isRefresh so other subscribers can
                // refresh at the same time.
                loadFeed(1);
                EventBus.getDefault().post(new HaoEvent("isRefresh"));
            }
        });
        adapter = new VideoListAdapter(feedList);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Passing rv_main ties load-more to scrolling in that list.
                loadFeed(2);
            }
        }, rv_main);

        HomeHeadView headFrame = new HomeHeadView(activity);
        adapter.addHeaderView(headFrame);

        // Looks up the header fragment by container id in the activity's fragment manager; the
        // result is null if no fragment is attached there.
        headerFragment = (HybNewHomeHeaderFragment) getActivityFragmentManager().findFragmentById(R.id.hyb_home_head);

        rv_main.setHasFixedSize(true);
        rv_main.setItemViewCacheSize(20);
        rv_main.setAdapter(adapter);
        rv_main.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks made before any feed item has loaded, or on an empty slot.
                if (feedList.size() == 0 || feedList.get(position) == null) {
                    return;
                }
                if (!TextUtils.isEmpty(feedList.get(position).getTitle())) {
                    StatisticsUtil.trackClick(activity, "home_toolbtn_click", "今日推荐feed流");
                }

                ReommemdBean model = feedList.get(position);

                // Each click that gets past the guard is reported with the item's id and type
                // before it is routed.
                FeedClickTracker.track(activity, model.getId(),model.getType());

                // Topic and article items open a detail screen, advert items go through the
                // deep-link router, and any other type opens its extra url in the web screen if it
                // has one.
                if (model.getType().equals("topic") || model.getType().equals("article")) {
                    // Only a topic or article marked shortVideo that has a video id opens the
                    // video screen; the rest open the mixed detail screen, which also receives
                    // topicType.
                    if (model.getExtra().getVideoType() != null && model.getExtra().getVideoType().equals("shortVideo")
                            && model.getExtra().getVideoId() != null) { //短视频
                        Intent intent = new Intent(activity, HybVideoDetailActivity.class);
                        intent.putExtra("topic_id", feedList.get(position).getId());
                        intent.putExtra("type", feedList.get(position).getType());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", feedList.get(position).getId());
                        intent.putExtra("type", feedList.get(position).getType());
                        intent.putExtra("topicType", feedList.get(position).getExtra().getTopicType());
                        startActivity(intent);
                    }
                }else if(model.getType()!=null && model.getType().equals("advert")){
                    // Only the first image is passed, and a missing url or title becomes an empty
                    // string so the router gets no nulls.
                    String imgUrl = "";
                    if(!TextUtils.isEmpty(model.getImages().get(0))){
                        imgUrl = model.getImages().get(0);
                    }

                    DeepLinkUtil.routeLink(activity,TextUtils.isEmpty(model.getExtra().getUrl())?"":model.getExtra().getUrl(),
                            TextUtils.isEmpty(model.getTitle())?"":model.getTitle(),imgUrl);
                }else {
                    if (model.getExtra() != null && model.getExtra().getUrl() != null) {
                        Intent intent = new Intent(activity, BaseH5Activity.class);
                        intent.putExtra(BaseH5Activity.EXTRA_URL, model.getExtra().getUrl());
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                        intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                        startActivity(intent);
                    }
                }
            }
        });
        // Type 0 shows the full-screen loading view instead of the pull indicator.
        loadFeed(0);
    }

    /**
     * 加载今日推荐
     *
     * @param type 0首次加载1下拉刷新2加载更多
     */
    protected void loadFeed(final int type) {
        if (loading) {
            return;
        }
        loading = true;
        // Example: after a first load the page is 1, two load-mores send pages 2 and 3, and a
        // refresh sends page 1 again. When offline, refresh and load-more clear the flag and show
        // a toast without changing the page.
        switch (type) {
            case 0:
                page = 1;
                refresh_Layout.showLoad();
                break;
            case 1:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    loading = false;
                    // The pull indicator is already showing at this point, so it must be closed
                    // before returning.
                    refresh_Layout.finishRefresh();
                    Toast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page = 1;
                break;
            case 2:
                if (!NetworkUtil.isNetworkAvailable(activity)) {
                    loading = false;
                    Toast(resources.getString(R.string.no_net_connet));
                    return;
                }
                page++;
                break;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page", Integer.toString(page));
        params.put("size", "20");
        RequestManager.request(RecommendFeed.class, "https://cloud.example/elastic/feeds_v2", params, TAG, new ResponseListener(appContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                RecommendFeed feed = (RecommendFeed) response;
                // Clears the loading flag and closes the indicator that matches this type before
                // the data is applied.
                finishLoading(type);
                switch (type) {
                    case 1:
                    case 0:
                        // An empty first page or refresh leaves the current list as it is instead
                        // of clearing it.
                        if (AppUtil.isEmpty(feed.data))
                            return;
                        // feedList is cleared and refilled in place because the click handler
                        // reads this same list object.
                        feedList.clear();
                        feedList.addAll(feed.data);

                        adapter.setNewData(feedList);
                        break;
                    case 2:
                        // An empty page marks the end, so the adapter stops asking for more.
                        if (AppUtil.isEmpty(feed.data)) {
                            adapter.loadMoreComplete();
                            adapter.loadMoreEnd();
                            return;
                        }
                        adapter.addData(feed.data);
                        adapter.loadMoreComplete();
                        break;
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T response, boolean isCache) {
                finishLoading(type);
                // A failed first load shows the error view with a retry only while the list is
                // still empty; a failed load-more ends paging instead.
                if (type == 0 && refresh_Layout != null && AppUtil.isEmpty(adapter.getData())) {
                    refresh_Layout.showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadFeed(0);
                            EventBus.getDefault().post(new HaoEvent("isRefresh"));
                        }
                    });
                } else if (type == 2 && adapter != null)
                    adapter.loadMoreEnd();
                return true;
            }

            @Override
            public void onError(VolleyError error) {
                finishLoading(type);
                // The view fields are nulled on unbind, so a response that arrives after the view
                // is gone must not touch them; unlike onFailure, this path shows the error view
                // for any load type.
                if (refresh_Layout == null) {
                    return;
                }
                refresh_Layout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadFeed(0);

                        EventBus.getDefault().post(new HaoEvent("isRefresh"));
                    }
                });
            }
        });
    }

    /**
     * Closes the indicator that loadFeed opened for the same type: the loading view for 0, the
     * pull indicator for 1, the footer for 2.
     */
    private void finishLoading(int type) {
        if (refresh_Layout == null) {
            return;
        }
        loading = false;
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
            case 2:
                adapter.loadMoreComplete();
                break;
        }
    }


    @Override
    protected void onHaoEvent(HaoEvent event) {
        super.onHaoEvent(event);
        if (event == null) {
            return;
        }
        // MessageCount carries an int count for the badge and icon_guide asks for the elves guide;
        // other types are left to the base class, which has already seen the event.
        switch (event.getEventType()) {
            case "MessageCount":
                showMessageCount((int) event.getData());
                break;
            case "icon_guide":
                // 显示小精灵引导层
                showElvesGuide();
                break;
        }
    }

    private void loadEnvelope() {
        // Fetches links for the home activity key; the first link becomes the floating button's
        // image and click target, and an empty result hides the button.
        DeepLinkUtil.loadActiveLinksWithPhase(activity,DeepLinkUtil.homeActivityKey, new DeepLinkUtil.FeedCallback() {
            @Override
            public void onSuccess(LunBoTuFeed feed) {
                if(null!=feed && !AppUtil.isEmpty(feed.data)){
                    envelopeLink = feed.data.get(0);
                    if(null!=sdEnvelopes){
                        ImageLoader.display(sdEnvelopes, envelopeLink.img);
                        sdEnvelopes.setVisibility(View.VISIBLE);
                    }
                }else {
                    if(null!=sdEnvelopes){
                        sdEnvelopes.setVisibility(View.GONE);
                    }
                }
            }

        });
    }


    public void showElvesGuide() {

        // Waits for a pre-draw pass so the icon has its final position before the overlay is
        // anchored to it; returning true lets drawing go on.
        iconElves.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!guideShown) {
                    guideShown = true;
                    HighlightStyle style = new HighlightStyle();
                    style.setStyleType(1);
                    HighlightOffset offset = new HighlightOffset(AppUtil.dpToPxExact(activity, -130.0F),
                            AppUtil.dpToPxExact(activity, 10.0F));
                    //引导层在 小精灵之下
                    guideHighlight = new HighlightHelper(activity).setTargetView(iconElves,
                            R.layout.help_tips370_137_layout, R.id.id_iv_tip, R.drawable.ico_homepage_guide_elves, offset, style)
                            .setCancelable(false).build()
                            .setOnDismissListener(new OnHighlightDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // Annual_event is posted only once the overlay reports it is
                                    // no longer showing, so subscribers hear of it after this
                                    // guide has closed.
                                    guideHighlight.dismiss();
                                    if (!guideHighlight.isShowing()) {
                                        EventBus.getDefault().post(new HaoEvent("Annual_event"));
                                    }

                                }
                            });
                    guideHighlight.show();
                }
                return true;
            }
        });

    }


    /**
     * A count of 0 or less hides the badge and clears its text, 1 to 99 show the number, and
     * anything higher shows 99+; for example, 5 shows 5 and 150 shows 99+.
     */
    public void showMessageCount(int count) {
        tvPoint.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
        if (count <= 0) {
            tvPoint.setText("");
        } else {
            if (count > 99) {
                tvPoint.setText("99+");
            } else {
                tvPoint.setText(count + "");
            }
        }
    }


    /**
     * Shared handler for the four clickable views, reached through the binder's debounced
     * listeners.
     */
    @OnClick({R.id.icon_elves, R.id.et_search,R.id.tv_msg,R.id.sd_envelopes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_msg:
                // The message center needs a signed-in user; when requireLogin returns false
                // nothing else happens.
                if (!UserUtil.requireLogin(activity)) {
                    return;
                }
                StatisticsUtil.trackClick(activity, "home_toolbtn_click", "消息");
                Intent intent = new Intent(activity, MessageCenterActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.icon_elves:
                startActivity(new Intent(activity, ElvesHomeActivity.class));
                StatisticsUtil.trackClick(activity, "home_toolbtn_click", "小精灵");
                break;
            case R.id.et_search:
                StatisticsUtil.trackClick(activity, "home_toolbtn_click", "搜索");
                startActivity(new Intent(activity, HomeSearchActivity.class));
                break;
            case R.id.sd_envelopes:
                // Does nothing until the promotion lookup has stored a link with a non-empty
                // target; a tap is then logged with its title before the link opens and with its
                // short link after.
                if(null!=envelopeLink && !TextUtils.isEmpty(envelopeLink.link)){
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("title", envelopeLink.title);
                    MobclickAgent.onEvent(activity, "home_contentEntrance", params);
                    DeepLinkUtil.openLink(activity, envelopeLink);
                    StatisticsUtil.track(activity, envelopeLink.slink,"home_index");
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
