/*
 * A section card that shows a title, a short list of items in rv_main and an optional "more" link.
 * It stays hidden until one of the init methods receives a non-empty list. The constructors
 * inflate the layout into this FrameLayout, bind the child fields and hide the root. Each init
 * method then sets the title, picks a layout manager and adapter, caps how many items are shown,
 * and wires tv_more to a full-list screen. initTopic also fills a group header. initGoods adds a
 * horizontal over-scroll gesture that slides ll_more_h in and can open a web page, keeping its
 * state in mLlMoreX and canJump between updates.
 */
package cn.velrenex.view.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.HospitalGoodsBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.advisory.GoodsEvaluateListActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.group.GroupTabActivity;
import cn.velrenex.ui.activity.group.GroupTabNewActivity;
import cn.velrenex.ui.activity.group.SearchArticleListActivity;
import cn.velrenex.ui.activity.group.SubjectTopicListActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.adapter.ArticleAdapter;
import cn.velrenex.ui.adapter.HorizontalGoodsAdapter;
import cn.velrenex.ui.adapter.ServiceGoodsAdapter2;
import cn.velrenex.ui.adapter.TopicInfoAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PartListView extends FrameLayout {
    @Bind(R.id.ll_root)
    LinearLayout ll_root;
    @Bind(R.id.line_top)
    View line_top;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.tv_more)
    TextView tv_more;
    @Bind(R.id.ll_quanzi)
    LinearLayout ll_quanzi;
    @Bind(R.id.iv_group_logo)
    SimpleDraweeView iv_group_logo;
    @Bind(R.id.tv_group_name)
    TextView tv_group_name;
    @Bind(R.id.tv_group_title)
    TextView tv_group_title;

    @Bind(R.id.ll_more_h)
    LinearLayout ll_more_h;
    @Bind(R.id.iv_look_more)
    ImageView iv_look_more;
    @Bind(R.id.tv_look_more)
    TextView tv_look_more;

	/**
	 * Width of ll_more_h, taken just before its first draw. It stays 0 until then, and while it is
	 * 0 the over-scroll handler ignores every update.
	 */
	private int mLlMoreX = 0;
    /**
     * Set on one over-scroll update and read on the next one, so a single update never both arms
     * and fires the page jump.
     */
    private boolean canJump = false;
    /**
     * Context used for inflation, layout managers, image loading, analytics and starting
     * activities.
     */
    private Context mContext;

    public PartListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public PartListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(attrs);
    }

    /**
     * Inflating with attachToRoot true adds the layout's children directly to this view. Binding
     * must come next, because ll_root and the other fields stay null until it runs. The root is
     * hidden so an unused section takes no space until an init method gets data.
     */
    private void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_part_list, this, true);
        ButterKnife.bind(this, view);
        ll_root.setVisibility(GONE);
        rv_main.setHasFixedSize(true);
    }

    /**
     * Leaves the section hidden when the list is empty. For example, 5 articles show the first 3
     * with tv_more visible, while 2 articles show both with tv_more gone.
     */
    public void initArticle(final String title, final List<FoundBean> articleList, final List<String> tags) {
        if (ListUtil.isEmpty(articleList))
            return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText(title);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        // Turned off so this inner list does not take part in nested scrolling with a scrolling
        // parent.
        rv_main.setNestedScrollingEnabled(false);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        articleAdapter.openLoadAnimation();
        rv_main.setAdapter(articleAdapter);
        tv_more.setVisibility(articleList.size() >= 3 ? VISIBLE : GONE);
        articleAdapter.addData(articleList.size() > 3 ? articleList.subList(0, 3) : articleList);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchArticleListActivity.class);
                intent.putExtra(SearchArticleListActivity.EXTRA_TITLE, title);
                // The type is left empty here, whereas initSuccess passes its own type string to
                // the same screen.
                intent.putExtra(SearchArticleListActivity.EXTRA_TYPE, "");
                // Joins the tags with a comma after every entry but the last, so ["a", "b", "c"]
                // becomes "a,b,c". With no tags the extra is not added at all.
                if (ListUtil.isNotEmpty(tags)) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        sb.append(tags.get(i));
                        if (i != tags.size() - 1)
                            sb.append(",");
                    }
                    intent.putExtra(SearchArticleListActivity.EXTRA_TAGS, sb.toString());
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The section title is fixed here. topicTitle only goes to the full-list screen. The group
     * header is filled only when quanZi is given, and each header field is set only when its value
     * is non-empty, so the layout's own content remains otherwise.
     */
    public void initTopic(List<TopicInfoBean> topicList, final QuanZiBean quanZi, final String topicTitle, final List<String> tags) {
        if (ListUtil.isEmpty(topicList))
            return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("圈子热议");

        if (quanZi != null) {
            if (!TextUtils.isEmpty(quanZi.getName())) {
                tv_group_name.setText(quanZi.getName());
            }

            if (!TextUtils.isEmpty(quanZi.getTitle())) {
                tv_group_title.setText(quanZi.getTitle());
            }

            if (!TextUtils.isEmpty(quanZi.getAvatar())) {
                ImageLoader.loadImage(iv_group_logo, quanZi.getAvatar());
            }
            ll_quanzi.setVisibility(VISIBLE);
            ll_quanzi.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A group without an id ignores clicks. The click event with the group's name
                    // as its type is sent only when a name exists.
                    if (TextUtils.isEmpty(quanZi.get_id())) {
                        return;
                    }
                    if (!TextUtils.isEmpty(quanZi.getName())) {
                        HashMap<String, String> map_type = new HashMap<>();
                        map_type.put("type", quanZi.getName());
                        MobclickAgent.onEvent(mContext, "click_quan_model", map_type);
                    }
                    Intent intent;
                    // This one group id opens GroupTabActivity under GROUP_INFO_KEY. Every other
                    // id opens GroupTabNewActivity under GROUP_INFO_EXTRA. Both intents carry the
                    // whole quanZi.
                    if ("57e0f0f273393b6587fcfaec".equals(quanZi.get_id())) {
                        intent = new Intent(mContext, GroupTabActivity.class);
                        intent.putExtra(GroupTabActivity.GROUP_INFO_KEY, quanZi);
                    } else {
                        intent = new Intent(mContext, GroupTabNewActivity.class);
                        intent.putExtra(GroupTabNewActivity.GROUP_INFO_EXTRA, quanZi);
                    }
                    mContext.startActivity(intent);
                    StatisticsUtil.onEventWithValue(mContext, "group_item_click", quanZi.getName());
                }
            });
        }

        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);

        TopicInfoAdapter topicAdapter = new TopicInfoAdapter();
        topicAdapter.openLoadAnimation();
        rv_main.setAdapter(topicAdapter);
        tv_more.setVisibility(topicList.size() >= 3 ? VISIBLE : GONE);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic list with topicTitle, an empty source and the same comma-joined
                // tags as in initArticle.
                Intent intent = new Intent(mContext, SubjectTopicListActivity.class);
                intent.putExtra(SubjectTopicListActivity.EXTRA_TITLE, topicTitle);
                intent.putExtra(SubjectTopicListActivity.EXTRA_SOURCE, "");
                if (ListUtil.isNotEmpty(tags)) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        sb.append(tags.get(i));
                        if (i != tags.size() - 1)
                            sb.append(",");
                    }
                    intent.putExtra(SubjectTopicListActivity.EXTRA_TAGS, sb.toString());
                }
                mContext.startActivity(intent);
            }
        });
        // Data is handed over after the click listener is wired. As elsewhere, at most the first
        // three topics are shown.
        topicAdapter.setNewData(topicList.size() > 3 ? topicList.subList(0, 3) : topicList);
    }

    /**
     * A horizontal row of video cards with no "more" link. Unlike the vertical sections, the whole
     * list is shown without a cap. The inline adapter binds each item's title and image.
     */
    public void initVideo(List<FoundBean> videoList) {
        if (ListUtil.isEmpty(videoList))
            return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("科普视频");
        tv_more.setVisibility(GONE);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        BaseQuickAdapter<FoundBean, BaseViewHolder> videoAdapter = new BaseQuickAdapter<FoundBean, BaseViewHolder>(R.layout.item_kepu_video, new ArrayList<FoundBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, FoundBean item) {
                helper.setText(R.id.tv_title, item.art_title);
                helper.setGone(R.id.iv_avatar, true);
                ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.art_img);
            }
        };
        rv_main.setAdapter(videoAdapter);
        videoAdapter.setNewData(videoList);
    }

    public void initSuccess(final String title, List<FoundBean> successList, final List<String> tags) {
        if (ListUtil.isEmpty(successList))
            return;
        ll_root.setVisibility(VISIBLE);
        // Falls back to a fixed title when none is given.
        tv_title.setText(!TextUtils.isEmpty(title) ? title : "成功案例");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        ArticleAdapter articleAdapter = new ArticleAdapter();
        articleAdapter.openLoadAnimation();
        rv_main.setAdapter(articleAdapter);
        tv_more.setVisibility(successList.size() >= 3 ? VISIBLE : GONE);
        // The cap here is written as >= 3, but the result matches the other sections: with exactly
        // 3 items, subList(0, 3) is the whole list.
        articleAdapter.addData(successList.size() >= 3 ? successList.subList(0, 3) : successList);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SearchArticleListActivity.class);
                intent.putExtra(SearchArticleListActivity.EXTRA_TITLE, title);
                // This fixed type string tells the list screen to show success cases rather than
                // general articles.
                intent.putExtra(SearchArticleListActivity.EXTRA_TYPE, "成功案例");
                if (ListUtil.isNotEmpty(tags)) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < tags.size(); i++) {
                        sb.append(tags.get(i));
                        if (i != tags.size() - 1)
                            sb.append(",");
                    }
                    intent.putExtra(SearchArticleListActivity.EXTRA_TAGS, sb.toString());
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows up to three user reviews. Each row gets the author name (or a fixed anonymous label
     * when it is empty), the avatar, time, a floor label and the content with emoji parsed into a
     * SpannableString.
     */
    public void initEvaluate(List<TopicEvaluateBean> evaluateList, final String goodsId) {
        if (ListUtil.isEmpty(evaluateList))
            return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("用户评价");
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        BaseQuickAdapter<TopicEvaluateBean, BaseViewHolder> adapter = new BaseQuickAdapter<TopicEvaluateBean, BaseViewHolder>(R.layout.item_hospital_evaluate_layout, new ArrayList<TopicEvaluateBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, TopicEvaluateBean item) {
                if (!TextUtils.isEmpty(item.author_name)) {
                    helper.setText(R.id.article_reply_author_name, item.author_name);
                } else {
                    helper.setText(R.id.article_reply_author_name, "匿名用户");
                }

                ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.article_reply_author_icon), item.author_avatar);

                // Pendant and medal views are set through setGone with false for every row of this
                // list.
                helper.setGone(R.id.article_reply_author_pendant, false);
                helper.setGone(R.id.view_medal, false);

                SpannableString display_content = EmojiManager.getInstance().parseEmoji(mContext, item.content);

                helper.setText(R.id.article_reply_send_time, item.friendly_date)
                        .setText(R.id.reply_floor, helper.getLayoutPosition() + 1 + "楼")
                        .setText(R.id.reply_author_content, display_content);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The target screen depends on getListTab. diary opens ExperienceDetailActivity
                // with only topic_id, reusing the blank intent through setClass. help adds
                // topicType 2. Every other tab opens CommixtureDetailActivity with topic_id and
                // type "topic".
                TopicEvaluateBean topicHot = (TopicEvaluateBean) adapter.getItem(position);
                Intent intent = new Intent();
                switch (topicHot.getListTab()) {
                    case help:// 问题
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicHot.id);
                        intent.putExtra("type", "topic");
                        intent.putExtra("topicType", 2);
                        break;
                    case all://  话题
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicHot.id);
                        intent.putExtra("type", "topic");
                        break;
                    case diary://  日记
                        intent.setClass(mContext, ExperienceDetailActivity.class);
                        intent.putExtra("topic_id", topicHot.id);
                        break;
                    case newdiary: // 新日记式话题
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicHot.id);
                        intent.putExtra("type", "topic");
                        break;
                    default:
                        intent = new Intent(mContext, CommixtureDetailActivity.class);
                        intent.putExtra("topic_id", topicHot.id);
                        intent.putExtra("type", "topic");
                        break;
                }

                mContext.startActivity(intent);
            }
        });
        rv_main.setAdapter(adapter);
        tv_more.setVisibility(evaluateList.size() >= 3 ? VISIBLE : GONE);
        tv_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full review list is keyed by goodsId under "goods_id".
                Intent intent = new Intent(mContext, GoodsEvaluateListActivity.class);
                intent.putExtra("goods_id", goodsId);
                mContext.startActivity(intent);
            }
        });

        adapter.setNewData(evaluateList.size() > 3 ? evaluateList.subList(0, 3) : evaluateList);
    }

    /**
     * isShowLine toggles the divider, and an empty title hides the title view. tv_more appears
     * only when btnText is non-empty and there are at least three goods. Its listener is replaced
     * only when one is passed, so an earlier listener stays in place when listener is null.
     */
    public void initServiceGoods(boolean isShowLine, final String title, final List<HospitalGoodsBean> goodsList, String btnText, OnClickListener listener) {
        if (ListUtil.isEmpty(goodsList))
            return;
        ll_root.setVisibility(VISIBLE);

        line_top.setVisibility(isShowLine ? VISIBLE : GONE);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(GONE);
        } else {
            tv_title.setVisibility(VISIBLE);
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(btnText)) {
            tv_more.setText(btnText);
            tv_more.setVisibility(goodsList.size() >= 3 ? View.VISIBLE : View.GONE);
            if (listener != null)
                tv_more.setOnClickListener(listener);
        } else {
            tv_more.setVisibility(GONE);
        }
        rv_main.setLayoutManager(new LinearLayoutManager(mContext));
        rv_main.setNestedScrollingEnabled(false);
        ServiceGoodsAdapter2 adapter = new ServiceGoodsAdapter2();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);
        adapter.setNewData(goodsList.size() > 3 ? goodsList.subList(0, 3) : goodsList);
    }

    /**
     * A horizontal row of up to six goods, so 8 goods show the first 6. With at least three goods,
     * ll_more_h is shown and an over-scroll gesture is attached to rv_main.
     */
    public void initGoods(final List<HospitalGoodsBean> goodsList) {
        if (ListUtil.isEmpty(goodsList))
            return;
        ll_root.setVisibility(VISIBLE);
        tv_title.setText("优选商品");
        tv_more.setVisibility(GONE);
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        HorizontalGoodsAdapter adapter = new HorizontalGoodsAdapter();
        adapter.openLoadAnimation();
        rv_main.setAdapter(adapter);
        adapter.setNewData(goodsList.size() > 6 ? goodsList.subList(0, 6) : goodsList);
        if (goodsList.size() >= 3) {
            ll_more_h.setVisibility(VISIBLE);
            // The panel's width is known only after layout, so it is read just before the first
            // draw. The listener removes itself on that call, so it runs once. It then shifts
            // ll_more_h right by its full width, out of its laid-out place.
            ll_more_h.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    ll_more_h.getViewTreeObserver().removeOnPreDrawListener(this);
                    mLlMoreX = ll_more_h.getWidth();
                    ll_more_h.setTranslationX(ll_more_h.getWidth());
                    return true;
                }
            });
            // Wraps rv_main in an over-scroll decorator. The update listener drives the panel's
            // slide, the arrow's rotation and the page jump from the reported direction and
            // offset.
            OverScrollDecoratorHelper.setUpOverScroll(rv_main, 1).setOverScrollUpdateListener(new IOverScrollUpdateListener() {
                @Override
                public void onOverScrollUpdate(IOverScrollDecor base, int direction, float position) {
                    // Only offsets of zero or below are handled, and only once the width is known.
                    // The translation is width plus offset, so a 120 px panel dragged 50 px sits
                    // at 70 px and slides in as the drag grows.
                    if (position <= 0 && mLlMoreX > 0) {
                        ViewCompat.setTranslationX(ll_more_h, mLlMoreX + position);
                        // x90 is the drag threshold in pixels. The arrow turns by 180 times (1 -
                        // drag / x90), clamped at 0. A drag of half x90 gives 90 degrees, and any
                        // drag of x90 or more gives 0 and switches the hint text to the release
                        // prompt.
                        int x90 = ListUtil.dimenToPx(mContext, DimenUtil.x90.value());
                        float abs = -position;
                        iv_look_more.setRotation(Math.max(0, 180 * (1 - abs / x90)));
                        tv_look_more.setText(abs / x90 >= 1 ? "释放查看更多" : "左滑查看更多");
                        // Opens the mall page once released after dragging far enough
                        if (canJump && direction == 3) {
                            StatisticsUtil.onEvent(mContext, "home_hotsale_more");
                            Intent intent = new Intent(mContext, BaseH5Activity.class);
                            intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.example/mall/v2/index?score=1");
                            intent.putExtra(BaseH5Activity.EXTRA_FLAG, true);
                            mContext.startActivity(intent);
                        }
                        // Recomputed after the check on every update. A jump needs one update with
                        // direction 2 and a drag of at least x90, followed by an update with
                        // direction 3.
                        canJump = abs >= x90 && direction == 2;
                    }
                }
            });
        }
    }

}
