/*
 * Shows the detail page of a topic: title, the author's avatar, name and phase, mixed text and
 * image content, and a list of recommendations loaded from a feeds endpoint keyed by topic id and
 * type. initData takes the id and type from the bundle, and loadFeed reads both, so they must be
 * set before initView starts the first load. loadFeed sets the page counter from the load type,
 * sends the request, and on success fills the shared replyList and recommendList and then
 * refreshes the adapter, which is created over recommendList. Clicks from the bound header views
 * all arrive at onViewClicked.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.ApiRequest;
import cn.velrenex.common.http.api.ApiCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.StringUtil;
import cn.velrenex.dao.CommixtureInfoBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.CommixtureDetailFeed;
import cn.velrenex.ui.adapter.CommixtureAdapter;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.recyclerview.BetterRecyclerView;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommixtureDetailActivity2 extends BaseSwipeBackActivity {

    /**
     * Also passed as the request tag to ApiRequest.request.
     */
    public static final String TAG = "TopicDetailActivity";
    /**
     * Bundle keys read in initData.
     */
    public static final String KEY_TOPIC_ID = "topic_id";
    public static final String KEY_TYPE = "type";

    private CommixtureDetailFeed feed;
    private String topicId;
    private String type;
    private List<TopicReplyBean> replies;
    private List<CommixtureInfoBean.RecommendBean> recommends;
    /**
     * Sent as the "page" parameter: reset to 1 for load types 0 and 1, incremented for type 2.
     */
    private int page = 1;
    @Bind(R.id.iv_left)
    ImageView ivLeft;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ct_cv)
    TopicContentView ctCv;
    /**
     * 作者头像
     */
    @Bind(R.id.ct_user_icon)
    SimpleDraweeView ctUserIcon;
    /**
     * 用户名字
     */
    @Bind(R.id.ct_user_name)
    TextView ctUserName;
    /**
     * 作者阶段
     */
    @Bind(R.id.ct_daren)
    TextView ctDaren;
    /**
     * 猜你喜欢
     */
    @Bind(R.id.ct_rv_)
    RecyclerView ctRv;

    @Bind(R.id.ct_tv_more)
    TextView ctTvMore;
    @Bind(R.id.ct_rlv_comment)
    BetterRecyclerView ctRlvComment;
    @Bind(R.id.sl_root)
    ScrollableLayout slRoot;
    @Bind(R.id.ct_refresh)
    HybRefreshLayout ctRefresh;
    @Bind(R.id.ct_ll_comment)
    LinearLayout ctLlComment;
    private CommixtureAdapter adapter;
    /**
     * Cleared and refilled from the response's replies on a successful first load.
     */
    private List<TopicReplyBean> replyList = new ArrayList<>();
    /**
     * Handed to the adapter at construction and again through setNewData, so it holds the
     * recommendations shown in ctRv.
     */
    private List<CommixtureInfoBean.RecommendBean> recommendList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commixture_detail2;
    }

    @Override
    protected boolean hasSwipeBack() {
        return true;
    }

    @Override
    protected void initView() {
        // Turns off nested scrolling for the recommendation list, so it moves with the enclosing
        // scrollable layout instead of scrolling on its own.
        ctRv.setNestedScrollingEnabled(false);
        // Load-more is off; the shown code only ever calls loadFeed(0).
        ctRefresh.setCanLoadMore(false);
        // The listener removes itself on the first pre-draw and returns true so that frame is
        // still drawn; it therefore runs once.
        ctCv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){

            @Override
            public boolean onPreDraw() {
                ctCv.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        adapter = new CommixtureAdapter(recommendList);
        ctRv.setLayoutManager(new LinearLayoutManager(this));
        ctRv.setAdapter(adapter);
        loadFeed(0);

    }

    /**
     * 获取混合详情数据，loadType：0 首次加载，1 下拉刷新，2 加载更多
     */
    private void loadFeed(final int loadType) {
        // Type 0 resets the page without a network check. Types 1 and 2 check the network first
        // and, when offline, show a toast and return without sending a request. Example: page 3
        // with type 2 while online becomes 4. Any other value leaves page unchanged.
        switch (loadType) {
            case 0:
                page = 1;
                break;
            case 1:
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    page = 1;
                } else {
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                break;
            case 2:
                if (CommonUtil.isNetworkAvailable(mContext)) {
                    page++;
                } else {
                    showToast(mResources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", CommonUserUtil.INSTANCE.getUserId());
        map.put("page", Integer.toString(page));
        // Ten items per page.
        map.put("limit", "10");
        map.put("type", type);
        // topicId is appended as the last path segment, so a null id becomes the text "null" in
        // the URL.
        String url = "http://api.app.example/api/v2/elastic/v2/feeds/" + topicId;
        ApiRequest.request(CommixtureDetailFeed.class, url, map, TAG, new ApiCallback(mActivity) {

            @Override
            public <T extends BaseFeed> void onSuccess(T feedResult) {
                // The response is kept in the field whatever the load type.
                feed = (CommixtureDetailFeed) feedResult;
                // Only a first load (type 0) with non-null data updates the page; for other types
                // this callback leaves the views and lists untouched.
                if (loadType == 0 && feed != null && feed.getData() != null) {
                    replyList.clear();//不刷新时在其末尾重复添加数据
                    CommixtureInfoBean data = feed.getData();
                    replies = data.getReplies();
                    recommends = data.getRecommend();
                    if (replies != null) {
                        replyList.addAll(replies);
                    }
                    recommendList.addAll(recommends);
                    tvTitle.setText(data.getTitle());
                    ImageLoader.loadImage(ctUserIcon, data.getAuthor().getAvatar());
                    ctUserName.setText(data.getAuthor().getLoginname());
                    ctDaren.setText(data.getAuthor().getPhase_str());
                    // Content with embedded image markup is rendered as is. Otherwise the images
                    // come from the comma-separated imgs string, so "a.jpg,b.jpg" gives two
                    // entries. "&nbsp;" is turned into a plain space in both cases.
                    if (StringUtil.getInstance().containsImage(data.getContent())) {
                        ctCv.setImageText(data.getContent().replace("&nbsp;"," "));
                    } else {
                        ctCv.setTextImage(data.getContent().replace("&nbsp;"," "), data.getImgs().split(","));
                    }
                    // Reached only with loadType 0, so this branch always runs. The lists are
                    // cleared and refilled from the same response, which leaves exactly one copy:
                    // with 3 recommends, recommendList holds the old items plus 3 after the addAll
                    // above, and exactly 3 after this block.
                    if (loadType == 0 || loadType == 1) {

                        if (loadType == 1) {
                            ctRefresh.finishRefresh();
                        }
                        if (feed.getData() != null) {
                            recommendList.clear();

                            replyList.clear();
                            recommendList.addAll(recommends);
                            if (replies != null) {
                                replyList.addAll(replies);
                            }

                            // Gives the adapter the rebuilt list before the final notify.
                            adapter.setNewData(recommendList);
                            if (replies!=null&&replies.size()>0){
                                TopicReplyBean topicReplyBean = replies.get(0);
                            }


                        }

                    } else {
                        if (feed.getData() != null) {
                            adapter.addData(recommends);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // A failed response is logged by its msg, and a pull refresh has its indicator
            // stopped.
            @Override
            public <T extends BaseFeed> void onFail(T feedResult) {
                feed = (CommixtureDetailFeed) feedResult;
                Log.i("ddda", "msg: " + feed.msg);
                if (loadType == 1) {
                    ctRefresh.finishRefresh();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Log.i("dderdd", "error: " + error);
                if (loadType == 1) {
                    ctRefresh.finishRefresh();
                }
            }
        });
    }

    /**
     * Builds an empty-comments view with a white background and a fixed message. On page 1 it
     * hides the comment container first. The view is 480dp tall when there are no recommendations;
     * otherwise it is 240dp tall and the container is shown again. So on page 1 with
     * recommendations present, the container ends up visible.
     */
    private void showEmptyView(CommixtureDetailFeed feed) {

        View view = View.inflate(mContext, R.layout.load_empty, null);
        view.findViewById(R.id.ll_empty).setBackgroundColor(getResources().getColor(R.color.white));
        TextView tvEmpty = (TextView) view.findViewById(R.id.message_info);
        tvEmpty.setText("评论还是空的，快来说两句吧~");
        if (page == 1) {
            ctLlComment.setVisibility(View.GONE);
        }
        // The null check comes first, so only a non-null list reaches CommonUtil.isEmpty.
        if (feed.getData().getRecommend() == null || CommonUtil.isEmpty(feed.getData().getRecommend())) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 480)));
        } else {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(mContext, 240)));
            ctLlComment.setVisibility(View.VISIBLE);
        }


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads from the bundle passed in; a null bundle throws here.
        topicId = savedInstanceState.getString(KEY_TOPIC_ID);
        type = savedInstanceState.getString(KEY_TYPE);
    }


    @Override
    protected View getExtraView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Six ids route here, but only iv_left is handled, and it closes the screen; clicks on the
     * others do nothing.
     */
    @OnClick({R.id.iv_left, R.id.iv_share, R.id.ct_user_icon, R.id.ct_user_name, R.id.ct_daren, R.id.ct_tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }
}
