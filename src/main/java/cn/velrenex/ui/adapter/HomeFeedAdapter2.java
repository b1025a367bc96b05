/*
 * Binds a mixed home feed list in which each row's view type selects both a layout and one binder
 * method: plain feed rows (types 0 to 3), a horizontal goods strip (4), a subject grid (5) and
 * adverts (6). Binders for feed, advert and goods rows share bindImageGrid for comma-separated
 * image strings, and the three feed binders and the advert binder share bindTypeLabel for the
 * coloured type tag. Nested RecyclerViews get a fresh adapter on every bind, and all goods rows
 * share the two mutable fields that drive the over-scroll "look more" panel. Click handling is not
 * wired by the constructor; the owner must call setItemListeners, which routes child clicks and
 * whole-row clicks to activities, deep links and analytics.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.ForumListBean;
import cn.velrenex.dao.GoodsBean;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.HomeFeedBean;
import cn.velrenex.dao.HomeGoodsBean;
import cn.velrenex.dao.HomeSubjectBean;
import cn.velrenex.dao.SubjectInfoBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.advisory.SubjectDetailActivity;
import cn.velrenex.ui.activity.chat.ForumTabActivity;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.ui.activity.home.KepuActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.DeepLinkUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Home page feed adapter.
 *
 * <p>Items are grouped by style:
 * <ul>
 *     <li>big_img style - title with a picture.</li>
 *     <li>small_img style - title beside a small picture or a live cover.</li>
 *     <li>many_img style - title with up to three small pictures.</li>
 *     <li>style5 - a horizontal goods list.</li>
 *     <li>subject items - a grid of subjects.</li>
 *     <li>advert items - big image, small image or three-image adverts.</li>
 * </ul>
 */
public class HomeFeedAdapter2 extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Adapter for goods lists.
     */
    private BaseQuickAdapter<GoodsBean, BaseViewHolder> goodsAdapter = null;

    /**
     * Width of the "look more" layout.
     */
    private int moreLayoutWidth = 0;

    /**
     * Set by an over-scroll update with state 2 whose pull reaches the threshold, and read on the
     * next update to decide whether to post the hospital event. It is one field for the whole
     * adapter, so every goods row's over-scroll shares it.
     */
    private boolean hospitalEventArmed = false;

    /**
     * Starts with an empty list, so rows appear only after data is supplied through the base
     * adapter.
     */
    public HomeFeedAdapter2() {
        super(new ArrayList<>());
        // Types 0 and 3 both inflate the many-image layout; convert sends type 0 through its
        // default branch to the same binder, so both render identically.
        addItemType(0, R.layout.item_feed_style_many_img);
        addItemType(1, R.layout.item_feed_style_big_img);
        addItemType(2, R.layout.item_feed_style_small_img);
        addItemType(3, R.layout.item_feed_style_many_img);
        addItemType(4, R.layout.item_feed_style5);
        addItemType(5, R.layout.item_feed_style_subject);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Dispatch uses the holder's view type rather than the item's class, and each binder then
        // checks the item's class itself and returns without binding on a mismatch.
        switch (helper.getItemViewType()) {
            case 1:
                convertBigImgFeed(helper, item);
                break;
            case 2:
                convertLiveFeed(helper, item);
                break;
            case 3:
                convertManyImgFeed(helper, item);
                break;
            case 4:
                convertGoodsFeed(helper, item);
                break;
            case 5:
                convertSubjectFeed(helper, item);
                break;
            case 6:
                convertAdvert(helper, item);
                break;
            // Catches type 0 and any type not registered above, rendering it as a many-image row.
            default:
                convertManyImgFeed(helper, item);
                break;
        }
    }

    /**
     * Bind a feed item of the "big image" style.
     */
    private void convertBigImgFeed(BaseViewHolder helper, MultiItemEntity item) {
        // A non-feed item bound to this view type leaves the recycled row showing whatever it held
        // before.
        HomeFeedBean feedBean = (item instanceof HomeFeedBean) ? (HomeFeedBean) item
                : null;
        if (feedBean == null) {
            return;
        }
        ((DraweeTextView) helper.getView(R.id.tv_title)).setText(feedBean.getTitle());
        // Hide the picture first because holders are recycled; it is shown again only when the
        // first comma-separated entry is non-empty, e.g. "a.jpg,b.jpg" loads only "a.jpg", while
        // ",b.jpg" keeps it hidden.
        helper.setGone(R.id.iv_img, false);
        if (feedBean.getImages() != null) {
            String[] images = feedBean.getImages().split(",");
            if (images != null && images.length > 0 && !TextUtils.isEmpty(images[0])) {
                helper.setGone(R.id.iv_img, true);
                ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_img), images[0]);
            }
        }
        if (!TextUtils.isEmpty(feedBean.getSource())) {
            helper.setText(R.id.tv_author, feedBean.getSource());
        }

        bindTypeLabel(feedBean.getType(), feedBean.getT_type(), helper, R.id.tv_type, false);
        // A count of 12 gives "12人阅读"; the next line hides the counter when the count is zero or
        // negative.
        helper.setText(R.id.tv_count, feedBean.getVisit_count() + "人阅读");
        helper.setGone(R.id.tv_count, feedBean.getVisit_count() > 0);

    }

    /**
     * Bind a feed item of the "live stream" style.
     */
    private void convertLiveFeed(BaseViewHolder helper, MultiItemEntity item) {
        HomeFeedBean feedBean = (item instanceof HomeFeedBean) ? (HomeFeedBean) item
                : null;
        if (feedBean == null) {
            return;
        }
        ((DraweeTextView) helper.getView(R.id.tv_title)).setText(feedBean.getTitle());
        // Reset both the image frame and the live marker before deciding which source, if any,
        // fills them.
        helper.setGone(R.id.fl_img, false)
                .setGone(R.id.iv_live_type, false);
        // A live cover URL wins over the images string, and only this branch shows the live
        // marker, so a row with both renders as live.
        if (feedBean.getExtra() != null
                && !TextUtils.isEmpty(feedBean.getExtra().getCoverURL())) {
            helper.setGone(R.id.fl_img, true)
                    .setGone(R.id.iv_live_type, true);
            ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_img), feedBean
                    .getExtra().getCoverURL());
        } else if (feedBean.getImages() != null) {
            // Fallback for rows without a cover: the first image of the list, shown without the
            // live marker.
            String[] images = feedBean.getImages().split(",");
            if (images != null && images.length > 0 && !TextUtils.isEmpty(images[0])) {
                helper.setGone(R.id.fl_img, true);
                ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_img), images[0]);
            }
        }
        if (!TextUtils.isEmpty(feedBean.getSource())) {
            helper.setText(R.id.tv_author, feedBean.getSource());
        }
        bindTypeLabel(feedBean.getType(), feedBean.getT_type(), helper, R.id.tv_type, false);
        helper.setText(R.id.tv_count, feedBean.getVisit_count() + "人阅读");
        helper.setGone(R.id.tv_count, feedBean.getVisit_count() > 0);

    }

    /**
     * Bind a feed item of the "multiple images" style.
     *
     * @param item feed item.
     *
     */
    private void convertManyImgFeed(BaseViewHolder helper, MultiItemEntity item) {
        HomeFeedBean feedBean = (item instanceof HomeFeedBean) ? (HomeFeedBean) item
                : null;
        if (feedBean == null) {
            return;
        }
        ((DraweeTextView) helper.getView(R.id.tv_title)).setText(feedBean.getTitle());

        // When the images string is null the grid is not touched here; bindImageGrid hides it for
        // an empty string.
        if (feedBean.getImages() != null) {
            GridView gv_imgs = helper.getView(R.id.gv_imgs);
            bindImageGrid(gv_imgs, feedBean.getImages());

            // The grid is made non-clickable, unpressed and disabled, so its cells do not take
            // presses themselves.
            gv_imgs.setClickable(false);
            gv_imgs.setPressed(false);
            gv_imgs.setEnabled(false);
        }
        if (!TextUtils.isEmpty(feedBean.getSource())) {
            helper.setText(R.id.tv_author, feedBean.getSource());
        }

        bindTypeLabel(feedBean.getType(), feedBean.getT_type(), helper, R.id.tv_type, false);
        helper.setText(R.id.tv_count, feedBean.getVisit_count() + "人阅读");
        helper.setGone(R.id.tv_count, feedBean.getVisit_count() > 0);
    }

    /**
     * Bind a feed item of the "subject" style.
     */
    private void convertSubjectFeed(BaseViewHolder helper, MultiItemEntity item) {
        HomeSubjectBean subjectBean = (item instanceof HomeSubjectBean) ? (HomeSubjectBean) item
                : null;
        if (subjectBean == null) {
            return;
        }
        // An empty subject list collapses the whole row; otherwise the root is shown again, since
        // a recycled holder may have been collapsed.
        if (ListUtil.isEmpty(subjectBean.subjects)) {
            helper.setGone(R.id.ll_root, false);
            return;
        } else {
            helper.setGone(R.id.ll_root, true);
            // fl_top taps are delivered to the child click listener set in setItemListeners, which
            // opens KepuActivity.
            helper.addOnClickListener(R.id.fl_top);
        }
        RecyclerView rv_subjects = helper.getView(R.id.rv_subjects);
        // Three columns; together with the cap to six entries below this gives at most two rows.
        rv_subjects.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_subjects.setHasFixedSize(true);
        rv_subjects.setNestedScrollingEnabled(false);
        // A new inner adapter and layout manager are created on every bind, so nothing from a
        // previous subject row carries over.
        BaseQuickAdapter<SubjectInfoBean, BaseViewHolder> adapter = new
                BaseQuickAdapter<SubjectInfoBean, BaseViewHolder>(R.layout.item_home_subject, new ArrayList<>()) {
                    @Override
                    protected void convert(BaseViewHolder helper, SubjectInfoBean item) {
                        helper.setText(R.id.tv_home_subject_title, item.name);
                    }
                };
        // Tapping a subject opens SubjectDetailActivity with its _id as "subject_id"; a null item
        // at that position is ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectInfoBean subjectInfoBean = (SubjectInfoBean) adapter.getItem(position);
                if (subjectInfoBean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                intent.putExtra("subject_id", subjectInfoBean._id);
                mContext.startActivity(intent);

            }
        });
        // The cap writes the trimmed view back into the bean, so the item itself keeps only six
        // subjects afterwards; 8 subjects become the first 6.
        if (subjectBean.subjects.size() > 6) {
            subjectBean.subjects = subjectBean.subjects.subList(0, 6);
        }
        adapter.setNewData(subjectBean.subjects);
        rv_subjects.setAdapter(adapter);
    }

    /**
     * Bind an ordinary ad style (1:big image, 2:small image, 3:three images).
     */
    private void convertAdvert(BaseViewHolder helper, MultiItemEntity item) {
        HomeAdvertBean advertBean = (item instanceof HomeAdvertBean) ? (HomeAdvertBean) item
                : null;

        if (advertBean == null) {
            return;
        }

        // Style 1 uses the big-image block; every other value uses the small block, where 2 adds
        // one picture, 3 adds a grid and any other value shows only text.
        if (advertBean.style == 1) {
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);
            ((DraweeTextView) helper.getView(R.id.tv_big_title)).setText(advertBean.title);

            // Hidden until a non-empty first image is found, for the same recycling reason as the
            // feed rows.
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(advertBean.images)) {
                String[] images = advertBean.images.split(",");
                if (ListUtil.isNotEmpty(images) && !TextUtils.isEmpty(images[0])) {
                    helper.setGone(R.id.iv_big_img, true);
                    ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_big_img), images[0]);
                }
            }
            // A non-empty publicityType replaces the type tag and is always drawn in pink2;
            // otherwise the tag comes from type and t_type.
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra
                    .publicityType)) {
                helper.setText(R.id.tv_big_left, advertBean.extra.publicityType);
                helper.setGone(R.id.tv_big_left, true);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color
                        .pink2));
            } else {
                // isAdvert is true, so bindTypeLabel leaves tv_author alone except in its
                // "success" case, which hides it.
                bindTypeLabel(advertBean.type, advertBean.t_type, helper, R.id.tv_big_left, true);
            }
            if (advertBean.visit_count > 0) {
                helper.setText(R.id.tv_big_right, advertBean.visit_count + "人阅读");
                helper.setGone(R.id.tv_big_right, true);
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }
        } else {
            // Reset every optional part of the small block first; the style branches below re-show
            // only what they use.
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);
            // v_space is shown only together with a single small picture.
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.gv_imgs, false);
            ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(advertBean.title);

            // The first line of this branch repeats the reset above, so the picture stays hidden
            // unless the first image is non-empty.
            if (advertBean.style == 2) {
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(advertBean.images)) {
                    String[] images = advertBean.images.split(",");
                    if (ListUtil.isNotEmpty(images) && !TextUtils.isEmpty(images[0])) {
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_small_img), images[0]);
                    }
                }
            } else if (advertBean.style == 3) {
                // Style 3 shows the grid of up to three images and keeps the single picture
                // hidden.
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView gv_imgs = helper.getView(R.id.gv_imgs);
                bindImageGrid(gv_imgs, advertBean.images);

                gv_imgs.setClickable(false);
                gv_imgs.setPressed(false);
                gv_imgs.setEnabled(false);
            }
            if (advertBean.extra != null && !TextUtils.isEmpty(advertBean.extra
                    .publicityType)) {
                helper.setText(R.id.tv_small_left, advertBean.extra.publicityType);
                helper.setGone(R.id.tv_small_left, true);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color
                        .pink2));
            } else {
                bindTypeLabel(advertBean.type, advertBean.t_type, helper, R
                        .id.tv_small_left, true);
            }
            if (advertBean.visit_count > 0) {
                helper.setText(R.id.tv_small_right, advertBean.visit_count + "人阅读");
                helper.setGone(R.id.tv_small_right, true);
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }
        }
        // Registered for every advert style; setItemListeners handles it by tracking the click and
        // routing advertBean.url.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * Bind a goods list (style5).
     */
    private void convertGoodsFeed(BaseViewHolder helper, MultiItemEntity item) {
        HomeGoodsBean goodsBean = (item instanceof HomeGoodsBean) ? (HomeGoodsBean) item
                : null;
        if (goodsBean == null) {
            return;
        }
        // With an empty goods list the row is bound to nothing and keeps its recycled state.
        if (!ListUtil.isEmpty(goodsBean.goods)) {
            RecyclerView rv_main = helper.getView(R.id.rv_main);
            rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager
                    .HORIZONTAL, false));
            rv_main.setHasFixedSize(true);
            // A new goods adapter is built per bind, and init runs before it is attached and given
            // data.
            HomeGoodsAdapter adapter = new HomeGoodsAdapter();
            adapter.init();
            rv_main.setAdapter(adapter);
            adapter.setNewData(goodsBean.goods);

            // The "look more" panel and over-scroll handling are set up only for three or more
            // goods; with fewer, neither is set up.
            if (goodsBean.goods.size() >= 3) {
                final LinearLayout llMoreH = (LinearLayout)
                        helper.getView(R.id.ll_more_h);
                final ImageView ivLookMore = (ImageView) helper.getView
                        (R.id.iv_look_more);
                final TextView tvLookMore = (TextView) helper.getView (R.id
                        .tv_look_more);
                // The panel's width is known only after layout, so it is read in a pre-draw
                // callback instead of during bind.
                llMoreH.getViewTreeObserver().addOnPreDrawListener (new ViewTreeObserver.OnPreDrawListener () {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout llMore = llMoreH;
                        // Removing the listener first makes it one-shot, so later draws do not
                        // push the panel out again or overwrite the stored width.
                        llMore.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Hide the "look more" layout just beyond the right edge
                        moreLayoutWidth = llMoreH.getWidth();
                        llMoreH.setTranslationX(llMoreH.getWidth());
                        return true;
                    }
                });
                // Over-scroll is attached to the goods list only; the panel reacts through the
                // update listener below.
                IOverScrollDecor utils = OverScrollDecoratorHelper.setUpOverScroll(rv_main, 1);
                utils.setOverScrollUpdateListener(new IOverScrollUpdateListener(){
                    @Override
                    public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                        // Only non-positive offsets, the pull direction that reveals the panel,
                        // are handled, and nothing happens until the pre-draw callback has stored
                        // a width.
                        if (offset <= 0 && moreLayoutWidth > 0) {
                            ViewCompat.setTranslationX(llMoreH, moreLayoutWidth + offset);
                            // The threshold distance, from the x90 dimension in pixels; rate is
                            // the pull divided by it.
                            int maxLength = ListUtil.dimenToPx(mContext, DimenUtil.x90.getValue());
                            float rate = -offset / maxLength;
                            // The arrow turns from 180 degrees toward 0 as rate goes from 0 to 1
                            // and clamps at 0 past it; with a 270 px threshold, offset -135 gives
                            // rate 0.5, rotation 90 and translation width minus 135.
                            ivLookMore.setRotation(Math.max(0, 180 * (1 - rate)));
                            tvLookMore.setText(rate >= 1 ? "释放查看更多" : "左滑查看更多");

                            // Fire once the drag that passed the threshold is released
                            if (hospitalEventArmed && state == 3) {
                                EventBus.getDefault().post(new HaoEvent("haoyun_hospital"));
                            }
                            // Recomputed on every handled update after the check above, so the
                            // flag is true only right after a state-2 update at or past the
                            // threshold; one following state-3 update posts the event, and that
                            // update clears the flag.
                            hospitalEventArmed = -offset >= maxLength && state == 2;

                        }
                    }
                });
            }
        }
    }

    /**
     * Bind picture grid.
     *
     * @param imgStr image URI list separated by ",".
     */
    private void bindImageGrid(GridView grid, String imgStr) {
        // An empty or null string hides the grid, and that is the only cleanup this method does.
        if (TextUtils.isEmpty(imgStr)) {
            grid.setVisibility(View.GONE);
            return;
        }
        // The regex "[,]" matches a single literal comma; split drops trailing empty strings, so
        // "a,b," gives two entries and "," gives none.
        List<String> imgs = Arrays.asList(imgStr.split("[,]"));
        if (ListUtil.isEmpty(imgs)) {
            grid.setVisibility(View.GONE);
            return;
        }
        // Only the first three URLs are kept, e.g. "a,b,c,d" shows a, b and c.
        if (imgs.size() > 3) {
            imgs = imgs.subList(0, 3);
        }
        // A new grid adapter on every bind replaces whatever a recycled grid was showing.
        grid.setAdapter(new ItemImgsAdapter(mContext, imgs, 3,
                true));
        grid.setVisibility(View.VISIBLE);
    }

    /**
     * Show tag.
     *
     * @param resourceType feed type.
     * @param topicType topic type, only required for topic.
     * @param resId view id of the label.
     * @param isAdvert is or not for advert style.
     */
    private void bindTypeLabel(String resourceType, int topicType, BaseViewHolder
            helper, @IdRes int resId, boolean isAdvert) {
        // An empty type hides the label and returns before tv_author is touched, so author
        // visibility then stays as the recycled row left it.
        if (TextUtils.isEmpty(resourceType)) {
            helper.setGone(resId, false);
            return;
        }
        // For feed rows the author is shown by default; only the "success" case below hides it
        // again.
        if (!isAdvert) {
            helper.setGone(R.id.tv_author, true);
        }
        // Starting values for an unmatched type: the label ends up empty and hidden, and the
        // colour stays -1.
        String label = "";
        int labelColor = -1;
        switch (resourceType) {
            case "activity":
                label = "活动";
                labelColor = mContext.getResources().getColor(R.color.color_home_feed_type_activity);
                break;
            case "success":
                label = "成功案例";
                labelColor = mContext.getResources().getColor(R.color.topic_detail_score);
                // This runs whether or not the row is an advert, so it also hides tv_author in an
                // advert row.
                helper.setGone(R.id.tv_author, false);
                break;
            case "questionnaire":
                label = "测评问卷";
                labelColor = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
            case "chatroom":
                label = "直播间";
                labelColor = mContext.getResources().getColor(R.color.color_home_feed_type_chatroom);
                break;
            case "subject":
                label = "话题";
                labelColor = mContext.getResources().getColor(R.color.color_home_feed_type_subject);
                break;
            case "advert":
                label = "广告";
                labelColor = mContext.getResources().getColor(R.color.topic_detail_experience);
                break;
            case "topic":
                // topicType is read only for the "topic" type; values other than 3, 5, 6 and 15
                // leave the label empty and hidden, e.g. ("topic", 6) gives "报喜" in the pregnant
                // colour.
                switch (topicType) {
                    case 5:
                        label = "日记";
                        labelColor = mContext.getResources().getColor(R
                                .color.topic_detail_score);
                        break;
                    case 6:
                        label = "报喜";
                        labelColor = mContext.getResources().getColor(R
                                .color.topic_detail_pregnant);
                        break;
                    case 15:
                        label = "每周医答";
                        labelColor = mContext.getResources().getColor(R
                                .color.color_home_feed_type_weekdoc);
                        break;
                    // Case 3 falls into default with nothing left to do, so it behaves as if it
                    // ended with a break.
                    case 3:
                        label = "经验";
                        labelColor = mContext.getResources().getColor(R
                                .color.topic_detail_experience);
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        // Visibility, text and colour are all reset on every call, which keeps recycled labels
        // from showing stale tags.
        helper.setGone(resId, !TextUtils.isEmpty(label));
        helper.setText(resId, label);
        helper.setTextColor(resId, labelColor);

    }

    /**
     * Registers the child click and item click listeners.
     */
    public void setItemListeners() {
        // Must be called by the owner after construction; without it no row or child click in this
        // adapter does anything.
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.fl_top:
                        mContext.startActivity(new
                                Intent(mContext, KepuActivity.class));
                        break;
                    case R.id.ll_advert_main:
                        // The cast relies on ll_advert_main being registered only by
                        // convertAdvert, so only advert rows can raise this id.
                        HomeAdvertBean advertBean = (HomeAdvertBean) adapter.getItem(position);
                        if (advertBean != null) {
                            String imgUri = "";
                            if (!TextUtils.isEmpty(advertBean.images)) {
                                String[] images = advertBean.images
                                        .split(",");
                                if (ListUtil.isNotEmpty(images) && !TextUtils
                                        .isEmpty(images[0])) {
                                    imgUri = images[0];
                                }
                            }
                            // The click is tracked with the advert's slink under "home_index"
                            // before routing, and the first image, if any, is passed along as the
                            // link's image.
                            StatisticsUtil.trackClick(mContext, advertBean.slink,
                                    "home_index");
                            DeepLinkUtil.routeLink(mContext, advertBean.url,
                                    advertBean.title, imgUri);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Whole-row clicks only act on feed items; subject, goods and advert rows are skipped by
        // the class check.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!(adapter.getItem(position) instanceof HomeFeedBean)) {
                    return;
                }

                HomeFeedBean feedBean = (HomeFeedBean) adapter.getItem(position);

                if (feedBean == null) {
                    return;
                }
                // Only item types 0 to 3 are handled; a feed item of any other type does nothing,
                // not even the visit count update.
                if (feedBean.getItemType() == 0 || feedBean.getItemType() == 1 || feedBean.getItemType() == 2 || feedBean.getItemType() == 3) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("name", feedBean.getTitle());

                    MobclickAgent.onEvent(mContext, "home_feed_click", map);

                    if (!TextUtils.isEmpty(feedBean.getUrl())) {
                        String desc = feedBean.getTitle();
                        // The images string is passed as the icon only when it has no comma, so
                        // "a.jpg" is kept and "a.jpg,b.jpg" becomes "".
                        String icon = feedBean.getImages();
                        desc = desc == null ? "" : desc;

                        if (!TextUtils.isEmpty(icon) && icon.contains(",")) {
                            icon = "";
                        }

                        // With a URL, "article" rows open as an H5 page that also gets the
                        // type_id, and every other type goes through the generic link router.
                        if (TextUtils.equals("article", feedBean.getType())) {
                            DeepLinkUtil.openH5Page(mContext, feedBean.getUrl(), desc, icon, feedBean.getType_id());
                        } else {
                            DeepLinkUtil.routeLink(mContext, feedBean.getUrl(), desc, icon);
                        }

                    } else {
                        // Without a URL, the type picks the target screen; a null type is treated
                        // as "" and, like any unlisted type, opens nothing.
                        Intent intent = new Intent();
                        switch (feedBean.getType() == null ? "" : feedBean.getType()) {
                            case "ad":
                                intent = new Intent(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.URL_KEY, feedBean.getUrl());
                                intent.putExtra(BaseH5Activity.TITLE_KEY, feedBean.getTitle());
                                intent.putExtra(BaseH5Activity.CAN_SHARE_KEY, true);
                                intent.putExtra(BaseH5Activity.SHOW_MENU_KEY, true);
                                mContext.startActivity(intent);
                                break;
                            case "special":
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.URL_KEY, feedBean.getUrl());
                                intent.putExtra(BaseH5Activity.TITLE_KEY, feedBean.getTitle());
                                intent.putExtra(BaseH5Activity.CAN_SHARE_KEY, true);
                                intent.putExtra(BaseH5Activity.SHOW_MENU_KEY, true);
                                mContext.startActivity(intent);
                                break;
                            case "topic":
                            case "help":
                            case "experience":
                            case "diary":
                                // For the four topic-like types, t_type 3 opens the experience
                                // screen and 5 the mixed detail screen; any other value also opens
                                // the mixed screen and passes t_type as "topicType".
                                if (feedBean.getT_type() == 3) {
                                    intent.setClass(mContext, ExperienceDetailActivity.class);
                                    intent.putExtra("topic_id", feedBean
                                            .getType_id());
                                    mContext.startActivity(intent);

                                } else if (feedBean.getT_type() == 5) {
                                    intent.setClass(mContext, CommixtureDetailActivity.class);
                                    intent.putExtra("type", "topic");

                                    intent.putExtra("topic_id", feedBean
                                            .getType_id());

                                    mContext.startActivity(intent);
                                } else {
                                    intent = new Intent(mContext, CommixtureDetailActivity.class);
                                    intent.putExtra("topic_id", feedBean.getType_id());
                                    intent.putExtra("type", "topic");
                                    intent.putExtra("topicType", feedBean.getT_type());
                                    mContext.startActivity(intent);
                                }
                                break;

                            case "article":
                                intent.setClass(mContext, BaseH5Activity.class);
                                intent.putExtra(BaseH5Activity.URL_KEY, feedBean.getUrl());
                                intent.putExtra(BaseH5Activity.TITLE_KEY, feedBean.getTitle());
                                intent.putExtra(BaseH5Activity.CAN_SHARE_KEY, true);
                                intent.putExtra(BaseH5Activity.SHOW_MENU_KEY, true);
                                mContext.startActivity(intent);
                                break;
                            case "goods":
                                intent.setClass(mContext, GoodsDetailActivity.class);
                                intent.putExtra("goods_id", feedBean.getType_id());
                                mContext.startActivity(intent);
                                break;

                            case "chatroom":
                                // The forum screen receives a new ForumListBean that carries only
                                // the item's type_id as its id.
                                intent.setClass(mContext, ForumTabActivity.class);
                                ForumListBean info = new ForumListBean();
                                info.setId(feedBean.getType_id());
                                intent.putExtra(ForumTabActivity.FORUM_INFO_KEY, info);
                                mContext.startActivity(intent);
                                break;
                            default:
                                break;
                        }

                    }

                    // The visit count is bumped locally only, so the counter reflects the tap
                    // without reloading data.
                    feedBean.setVisit_count(feedBean.getVisit_count() + 1);
                    // The adapter position given for the rebind is one more than the position the
                    // click reported.
                    notifyItemChanged(position + 1);
                }
            }

        });
    }
}
