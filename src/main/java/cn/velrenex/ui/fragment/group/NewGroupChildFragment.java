/*
 * Shows one group's posts for one tab in a pull-to-refresh list, 20 posts per page. onCreateView
 * reads the tab and the group from the arguments; initViews adds a header for the all tab only,
 * shows any cached feed, and requests the first page. loadArticles sends the page, the tab and the
 * last post id, and LoadCallback receives the mode. onLoadEnd shows a fresh first page and
 * onLoadMoreDone appends a page. articles is the adapter's list and is refilled in place from
 * cachedArticles, which holds the posts loaded so far.
 */
package cn.velrenex.ui.fragment.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.GroupArticleBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.QuanZiFeed;
import cn.velrenex.ui.activity.group.QuanZiActivity;
import cn.velrenex.ui.adapter.PaiHangHengAdapter;
import cn.velrenex.ui.adapter.TieZiAdapter;
import cn.velrenex.ui.base.BaseFragment;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.CacheUtil;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.widget.eventbus.VelrenexEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 圈子列表Fragment
 */
public class NewGroupChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onCreateView and used as the context for views, preferences and requests.
     */
    Activity activity;
    /**
     * 头部关注图标
     */
    ImageView ivConcern;

    /**
     * 帖子列表控件
     */
    private ListView articleList;
    /**
     * 贴子列表
     */
    List<GroupArticleBean> articles = new ArrayList<>();
    /**
     * 备份贴子数据列表
     */
    List<GroupArticleBean> cachedArticles = new ArrayList<>();
    /**
     * Built once in initViews over articles, so articles is always updated with clear and addAll.
     */
    TieZiAdapter tieZiAdapter;
    /**
     * 刷新控件
     */
    HybRefreshLayout refreshLayout;
    /**
     * tab类型
     */
    String tab;
    /**
     * 为true时onResume刷新列表
     */
    public static boolean needRefresh = false;
    /**
     * 数据模型
     */
    QuanZiFeed feed = new QuanZiFeed();

    /**
     * 圈子头数据
     **/
    private PaiHangHengAdapter rankAdapter;
    /**
     * Header views are found in updateHeader and stay null for tabs other than all, which have no
     * header.
     */
    private SimpleDraweeView ivLogo;
    private ImageView ivArrow;
    private TextView tvGroupName;
    private TextView tvGroupDesc;
    private TextView tvPregnantCount;
    private GridView gvRanking;

    private ImageView ivPregnant;

    /**
     * 头部VIew
     */
    private View headView;

    /**
     * MODE_INIT, MODE_REFRESH and MODE_RESET all reset page to 0. Any other mode keeps the current
     * page and fetches page + 1.
     */
    private final int MODE_INIT = 0;
    private final int MODE_REFRESH = 1;
    public final static int MODE_RESET = 3;
    public final static int TYPE_SPECIAL = 5;
    public final static int TYPE_EXTRA = 6;
    public final static int TYPE_OTHER = 7;
    public final static int TYPE_LAST = 8;
    /**
     * 分页page
     */
    private int page = 0;
    /**
     * 分页size
     */
    private int pageSize = 20;

    /**
     * 圈子
     */
    QuanZiBean quanZi = new QuanZiBean();
    /**
     * header个数
     */
    int headerCount = 0;
    /**
     * 接收消息的handler
     */
    Handler handler = new Handler(new GroupChildHandlerCallback(this));

    /**
     * Lets other classes in the package run the private loadArticles with a mode.
     */
    static void access$6500(NewGroupChildFragment fragment, int mode) {
        fragment.loadArticles(mode);
    }

    /**
     * tab and quanZi must be non-null. loadArticles calls tab.equals and quanZi.get_id.
     * Both are kept in the arguments (quanZi as JSON), so a fragment recreated by the system has them too.
     */
    public static NewGroupChildFragment newInstance(String tab, QuanZiBean quanZi) {
        NewGroupChildFragment fragment = new NewGroupChildFragment();
        Bundle args = new Bundle();
        args.putString("tab", tab);
        // The group is stored as JSON text and parsed back in onCreateView, so the bean must
        // survive a JsonUtil round trip.
        args.putString("quanzi", JsonUtil.toJson(quanZi));
        fragment.setArguments(args);

        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, which is why the InflateParams warning is suppressed.
        View view = inflater.inflate(R.layout.group_child_layout_new, null);
        activity = getActivity();
        // Needs the arguments that newInstance sets; a fragment created any other way has none
        // here.
        tab = getArguments().getString("tab");
        quanZi = JsonUtil.fromJson(getArguments().getString("quanzi"), QuanZiBean.class);
        initViews(view);

        return view;
    }

    /**
     * Order matters. The header is added before setAdapter, which older Android versions require.
     * loadCache runs before loadArticles, so cached posts are shown while the network request is
     * running.
     */
    private void initViews(View view) {
        refreshLayout = (HybRefreshLayout) view.findViewById(R.id.refresh_Layout);
        refreshLayout.setLayoutRefreshListener(new RefreshCallback(this));
        articleList = (ListView) view.findViewById(R.id.group_article_list);

        // headerCount 1 records the extra row that comes before the posts in list positions.
        if ("all".equals(tab)) {
            headView = LayoutInflater.from(activity).inflate(R.layout.item_group_activity_head, null, false);
            articleList.addHeaderView(headView);
            headerCount = 1;
        }
        tieZiAdapter = new TieZiAdapter(activity, articles);
        articleList.setAdapter(tieZiAdapter);
        loadCache();
        loadArticles(MODE_INIT);
    }

    /**
     * 更新header
     */
    final void updateHeader() {
        // Does nothing when there is no header. Each call finds the views again, creates a new
        // rank adapter over feed.members and sets the click listeners, then applies the follow
        // state.
        if (headView != null) {
            ivPregnant = (ImageView) headView.findViewById(R.id.iv_huaiyunle);
            ivPregnant.setOnClickListener(new ChangeClickListener(this));
            ivArrow = (ImageView) headView.findViewById(R.id.iv_jiantou);
            tvGroupName = (TextView) headView.findViewById(R.id.tv_group_name);
            tvGroupName.setText(quanZi.getName());
            tvGroupDesc = (TextView) headView.findViewById(R.id.tv_group_jieshao);
            tvGroupDesc.setText(quanZi.getTitle());
            tvPregnantCount = (TextView) headView.findViewById(R.id.tv_huaiyunrenshu);
            ivLogo = (SimpleDraweeView) headView.findViewById(R.id.iv_logo);
            // getAvatar must return non-null, because Uri.parse throws on null.
            ivLogo.setImageURI(Uri.parse(quanZi.getAvatar()));

            // The rank adapter is bound to the members list of the feed held at this moment.
            rankAdapter = new PaiHangHengAdapter(activity, feed.members);
            gvRanking = (GridView) headView.findViewById(R.id.gv_pahang);
            gvRanking.setAdapter(rankAdapter);

            ivConcern = (ImageView) headView.findViewById(R.id.iv_group_change);
            ivConcern.setOnClickListener(new HuaiyunClickListener(this));

            headView.findViewById(R.id.v_paihang).setOnClickListener(new PaiHangClickListener(this));
            headView.findViewById(R.id.ll_group).setOnClickListener(new GroupClickListener(this));

            updateConcernState();
        }
    }

    /**
     * All three icons are hidden first, then exactly one is shown: the follow icon when is_concern
     * is 0, otherwise the pregnancy icon when feed.show_huaiyun is true, otherwise the arrow.
     * updateHeader must have found these views beforehand.
     */
    void updateConcernState() {
        ivConcern.setVisibility(View.GONE);
        ivPregnant.setVisibility(View.GONE);
        ivArrow.setVisibility(View.GONE);

        if (quanZi.getIs_concern() == 0) {
            ivConcern.setVisibility(View.VISIBLE);
            ivConcern.setImageResource(R.drawable.ico_guanzhu);
        } else {
            if (feed.show_huaiyun) {
                ivPregnant.setVisibility(View.VISIBLE);
            } else {
                ivArrow.setVisibility(View.VISIBLE);
            }
        }

        // A count above zero is shown and replaces the description text; for example, 12 shows
        // "12" with the label. A count of 0 keeps the group title set in updateHeader.
        if (feed.huaiyun_count > 0) {
            tvPregnantCount.setVisibility(View.VISIBLE);
            tvPregnantCount.setText("" + feed.huaiyun_count);
            tvGroupDesc.setText("已怀孕人数");
        }

        rankAdapter.notifyDataSetChanged();
    }

    /**
     * 加载缓存
     */
    private void loadCache() {
        // The key joins tab and group id, so tab all with id 5 gives group_cache_data_newall5, and
        // each tab of each group has its own entry.
        String cacheData = CacheUtil.getString(activity, "group_cache_data_new" + tab + quanZi.get_id(), "");
        if (!TextUtils.isEmpty(cacheData)) {
            // The cached feed replaces feed, so the header data, such as members and
            // huaiyun_count, also comes from the cache.
            feed = JsonUtil.fromJson(cacheData, QuanZiFeed.class);
            if (!CommonUtils.isEmpty(feed.data)) {
                // Load more is switched off here, but showArticles sets it again from the page
                // size. page 1 marks the first page as loaded.
                refreshLayout.setCanLoadMore(false);
                page = 1;
                showArticles();
            }
        }
    }

    // 本页没有自己的帮助提示图, 帮助由 QuanZiActivity 的 ll_help 显示, 这里不另显示
    private void showHelpTip() {
    }

    /**
     * 加载列表
     */
    private void loadArticles(int mode) {
        // With no network it shows a toast and returns before page, params or the list visibility
        // change.
        String url;
        HashMap<String, String> params = new HashMap<>();
        if (!CommonUtils.isNetworkAvailable(activity)) {
            ToastUtil.show(activity, activity.getResources().getString(R.string.no_net_connet));
            return;
        }
        articleList.setVisibility(View.VISIBLE);

        // Only the first load of the newest tab calls the help tip, and only while
        // QuanZiActivity.showHelp is false.
        if (mode == MODE_INIT || mode == MODE_REFRESH) {
            page = 0;
            if (mode == MODE_INIT && "newest".equals(tab) && !QuanZiActivity.showHelp) {
                showHelpTip();
            }
        }
        if (mode == MODE_RESET) {
            page = 0;
        }

        // The server page is one higher than page: page 0 sends 1, and after onLoadEnd sets page
        // to 1, a load-more sends 2.
        params.put("page", "" + (page + 1));
        params.put("limit", "" + pageSize);
        // The is_hospital tab is sent as tab all with is_hospital 1; every other tab is sent as
        // is, with is_hospital 0.
        params.put("tab", tab.equals("is_hospital") ? "all" : tab);
        params.put("q", "");
        params.put("is_hospital", tab.equals("is_hospital") ? "1" : "0");
        params.put("quanzi_id", "" + quanZi.get_id());
        params.put("t_id", "");
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        // t_id starts empty and becomes the id of the last shown post when there is one, in
        // refresh modes too.
        if (!CommonUtils.isEmpty(articles) && !TextUtils.isEmpty(articles.get(articles.size() - 1).id)) {
            params.put("t_id", articles.get(articles.size() - 1).id);
        }

        url = HttpRequest.buildUrl("api/v1/topics_new");
        // Uses request rather than the cached variant, and the mode travels with LoadCallback.
        HttpRequest.request(QuanZiFeed.class, activity, url, params, new LoadCallback(this, mode));
    }

    /**
     * Finishes a fresh load: stops the refresh animation, marks page 1 as loaded and redraws.
     * showArticles switches load more back on when the page is full.
     */
    final void onLoadEnd() {
        refreshLayout.finishRefresh();
        refreshLayout.setCanLoadMore(false);
        page = 1;
        showArticles();
    }

    /**
     * Appends one page. With 20 posts loaded and page 1, a 20-post page gives 40 posts and page 2.
     * An empty or missing page switches load more off.
     */
    final void onLoadMoreDone() {
        refreshLayout.finishLoadMore();
        if (feed != null && feed.data != null && feed.data.size() > 0) {
            page++;
            cachedArticles.addAll(feed.data);
            articles.clear();
            articles.addAll(cachedArticles);
            tieZiAdapter.notifyDataSetChanged();
            refreshLayout.setCanLoadMore(true);
            // While the article_double_tap preference is 0, each successful load-more posts a
            // positioncall event with int value 0 on the default EventBus.
            if (UserPrefs.getInt(activity, "article_double_tap", 0) == 0) {
                VelrenexEvent event = new VelrenexEvent("positioncall");
                event.setIntVal(0);
                EventBus.getDefault().post(event);
            }
        } else {
            refreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * 展示贴子
     */
    private void showArticles() {
        // cachedArticles becomes the feed.data list itself, so later load-more appends go into
        // that same list. Load more stays on only for a full page: 20 posts switch it on, 19
        // switch it off.
        if (feed != null && feed.data != null && feed.data.size() > 0) {
            cachedArticles = feed.data;
            if (cachedArticles.size() >= pageSize) {
                refreshLayout.setCanLoadMore(true);
            } else {
                refreshLayout.setCanLoadMore(false);
            }
            articles.clear();
            articles.addAll(cachedArticles);
            tieZiAdapter.notifyDataSetChanged();
            // Jumps to the top and sets the item click listener again on every call.
            articleList.setSelection(0);
            articleList.setOnItemClickListener(new ItemClickListener(this));
        } else {
            refreshLayout.setCanLoadMore(false);
        }
    }

    /**
     * Scrolls only when there are posts, but always reloads the first page with MODE_RESET.
     */
    public void scrollToTop() {
        if (articleList != null && !CommonUtils.isEmpty(articles)) {
            articleList.setSelection(0);
        }
        loadArticles(MODE_RESET);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The all tab refreshes whenever AppConfig.needRefreshGroup is true, and this code never
        // clears that flag. needRefresh is static, so the first instance to resume refreshes and
        // clears it for all others.
        if (AppConfig.needRefreshGroup && "all".equals(tab)) {
            loadArticles(MODE_REFRESH);
        }
        if (needRefresh) {
            loadArticles(MODE_REFRESH);
            needRefresh = false;
        }
        // The page name includes the tab, so each tab is tracked separately.
        MobclickAgent.onPageStart("GroupFragment" + tab);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment" + tab);
    }

    @Override
    public void onRefresh() {
        loadArticles(MODE_REFRESH);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passes the activity both as the context and as the second argument on every stop.
        HttpRequest.cancelRequests(getActivity(), getActivity());
    }
}
