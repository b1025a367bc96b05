/*
 * Shows the replies of one topic as a list that mixes reply rows (type 0) with advert rows (type
 * 6). convert records each holder and binds it by view type. A reply row shows the author, emoji
 * text, an image grid, a voice bar, its like state and a nested list of sub-replies, which
 * loadMoreReplies pages through the server using three index-aligned lists. setItemListeners wires
 * the taps: profiles, like and unlike requests, the floor screen and report events. Taps store the
 * row in selectedPosition, which onEventMainThread reads when floor-reply or like events arrive
 * over the default EventBus; the adapter is registered with that bus at construction.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.ui.adapter.HaoGridImageAdapter;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.TopicReplyFloorActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import cn.velrenex.chat.widget.audio.VoicePlayer;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;

/**
 * Each row is a MultiItemEntity, and its item type picks one of the two layouts registered in the
 * constructor.
 */
public class TopicReplyAdapter2 extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    /**
     * Obtained through VoicePlayer.getInstance the first time a reply with a voice clip is bound;
     * stopAudio stops it.
     */
    private VoicePlayer audioPlayer;
    /**
     * The nested adapter built most recently in bindReplyItem; every one built is also kept in
     * replyAdapters.
     */
    private FloorReplyAdapter replyAdapter;
    /**
     * The nested list of the row bound most recently that has sub-replies; the same object is then
     * stored in replyLists.
     */
    private List<TopicReplyBean> previewReplies;
    private String topicId;
    /**
     * Starts empty and is only changed through setHideReplyText; openReplyFloor passes it on as
     * hide_reply_str.
     */
    private String hideReplyText = "";
    /**
     * -1 means no row has been picked yet, and onEventMainThread ignores every event while it is
     * negative. Click handlers set it to the adapter position of the row that was touched.
     */
    private int selectedPosition = -1;
    /**
     * These three lists are filled together, one entry per bound reply that has nested replies.
     * loadMoreReplies reads them at the index recorded when the row was bound.
     */
    private List<FloorReplyAdapter> replyAdapters;
    private List<List<TopicReplyBean>> replyLists;
    /**
     * The last page number requested for each nested list. It starts at 1 because the preview
     * counts as the first page.
     */
    private List<Integer> replyPages;
    /**
     * Each holder passed to convert is appended, so the list grows again every time a row is
     * rebound.
     */
    private List<BaseViewHolder> holders;

    /**
     * Registers the instance with the default EventBus, so the owner must call unregisterEventBus
     * when done with it.
     */
    public TopicReplyAdapter2(String topicId, String hideReplyText) {
        super(new ArrayList<>());

        replyAdapters = new ArrayList<>();
        replyLists = new ArrayList<>();
        replyPages = new ArrayList<>();
        holders = new ArrayList<>();

        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        this.topicId = topicId;

        // Item type 0 uses the reply layout and type 6 the advert layout; convert checks the same
        // numbers.
        addItemType(0, R.layout.item_commixture_detail_reply);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final com.chad.library.adapter.base.entity.MultiItemEntity item) {

        // Recorded before dispatch, so advert holders are kept as well.
        holders.add(holder);

        // The view type comes from the item's type, so 6 means a HomeAdvertBean row and every
        // other value is bound as a reply.
        if (holder.getItemViewType() == 6) {

            bindAdvertItem(holder, item);

        } else {

            bindReplyItem(holder, item);

        }

    }

    /**
     * The whole body runs inside one try block. Any exception is printed, and the row keeps
     * whatever views had been set before the throw.
     */
    private void bindReplyItem(BaseViewHolder holder, final com.chad.library.adapter.base.entity.MultiItemEntity item) {

        final TopicReplyBean bean;

        try {

            if (item instanceof TopicReplyBean) {
                bean = (TopicReplyBean) item;
            } else {
                bean = null;
            }

            // Registering these ids makes their taps reach the OnItemChildClickListener set in
            // setItemListeners.
            holder.addOnClickListener(R.id.ll_article_reply_author).addOnClickListener(R.id.article_reply_author_name).addOnClickListener(R.id.rl_zan);

            // An empty loginname shows a fixed anonymous label. A non-empty official value turns
            // the name pink; otherwise it is grey.
            if (bean.author != null) {
                if (!TextUtils.isEmpty(bean.author.loginname)) {
                    holder.setText(R.id.article_reply_author_name, bean.author.loginname);
                } else {
                    holder.setText(R.id.article_reply_author_name, "匿名用户");
                }
                if (!TextUtils.isEmpty(bean.author.official)) {
                    holder.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.pink2));
                } else {
                    holder.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
                ImageLoader.loadAvatar((SimpleDraweeView) holder.getView(R.id.article_reply_author_icon), bean.author.avatar);

                // In this library setGone(id, true) makes the view visible and false hides it, so
                // the pendant appears only when prop and its pendant URL are both present.
                if (bean.author.prop != null && !TextUtils.isEmpty(bean.author.prop.getPendant())) {
                    ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.article_reply_author_pendant), bean.author.prop.getPendant());
                    holder.setGone(R.id.article_reply_author_pendant, true);
                } else {
                    holder.setGone(R.id.article_reply_author_pendant, false);
                }
            }

            // EmojiManager turns the raw content into a Spannable so emoji codes show as images.
            SpannableString content = EmojiManager.getInstance().toSpannable(mContext, bean.content);

            Log.i("dasd", bean.id);

            holder.setText(R.id.article_reply_send_time, bean.friendly_date).setText(R.id.reply_author_content, content);

            // imgs is one comma-separated string of URLs, for example "a.jpg,b.jpg", which gives
            // two grid cells.
            if (TextUtils.isEmpty(bean.getImgs())) {
                holder.setGone(R.id.content_image_gridview, false);
            } else {
                ArrayList<String> imgs = new ArrayList<>();
                for (String img : bean.getImgs().split(",")) {
                    imgs.add(img);
                }
                HaoGridImageAdapter imgAdapter = new HaoGridImageAdapter(mContext, imgs);
                NoScrollGridView itemGridView = (NoScrollGridView) holder.getView(R.id.content_image_gridview);
                itemGridView.setAdapter(imgAdapter);
                imgAdapter.notifyDataSetChanged();
                // A tap sends the full comma string and the tapped index to ZoomableImageActivity,
                // so the viewer can page through every image of the reply.
                itemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                        intent.putExtra("img_urls", ((TopicReplyBean) item).getImgs());
                        intent.putExtra("img_position", position);
                        mContext.startActivity(intent);
                    }
                });

                holder.setGone(R.id.content_image_gridview, true);
            }

            // With no voice clip the text view is shown; with a clip the text is hidden and the
            // length bar is sized instead.
            if (TextUtils.isEmpty(bean.voice)) {

                holder.setGone(R.id.reply_author_content, true);

            } else {

                if (audioPlayer == null) {

                    audioPlayer = VoicePlayer.getInstance(mContext);

                }

                holder.setGone(R.id.reply_author_content, false);


                // 设置语音长度对应的view的长度(10-150)
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.v_void_length).getLayoutParams();

                // The clip length is scaled against 60 seconds and capped at 0.95. A 30-second
                // clip gives 0.5 and a width of 10 + 75 = 85 dp. Clips of 57 seconds or more reach
                // the cap, giving about 152.5 dp, before ListUtil.dp2px converts the value.
                float length = bean.voice_length / 60f;

                if (length > 0.95) {

                    length = 0.95f;

                }

                params.width = ListUtil.dp2px(mContext, 10 + 150 * length);

                holder.getView(R.id.v_void_length).setLayoutParams(params);

            }

            // The selected state follows is_like == 1 exactly, while the icon further down checks
            // is_like > 0.
            if (bean.is_like == 1) {
                holder.getView(R.id.rl_zan).setSelected(true);
            } else {
                holder.getView(R.id.rl_zan).setSelected(false);
            }

            // 设置楼层中的评论回复
            if (ListUtil.isNotEmpty(bean.refer)) {

                // The nested RecyclerView gets a new LinearLayoutManager and adapter on every
                // bind.
                holder.setGone(R.id.rv_reply, true);

                RecyclerView replyRecyclerView = (RecyclerView) holder.getView(R.id.rv_reply);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

                replyRecyclerView.setLayoutManager(linearLayoutManager);

                // The more button is shown once there are more than two sub-replies; this branch
                // never hides it.
                if (bean.refer.size() > 2) {
                    holder.setGone(R.id.look_more_re, true);
                }

                // Past 3 replies the preview is a copy of the first 3; otherwise it is bean.refer
                // itself. The same list object is later stored in replyLists and appended to by
                // loadMoreReplies.
                if (bean.refer.size() > 3) {
                    previewReplies = new ArrayList<>(bean.refer.subList(0, 3));
                } else {
                    previewReplies = bean.refer;
                }

                // replyIndex is the size of replyAdapters before the three add calls at the end of
                // this block, so it equals the index those calls give this row. For example, the
                // third row with sub-replies gets 2. Every callback below uses it to find the
                // row's page counter and list.
                final int replyIndex = replyAdapters.size();

                // Both callbacks record this row's layout position first, so a later event updates
                // the right row, and then request the next page.
                replyAdapter = new FloorReplyAdapter(previewReplies, bean.reply_count, new FloorReplyAdapter.OnMoreListener() {

                    @Override
                    public void onReplyClick(int position) {

                        selectedPosition = holder.getLayoutPosition();

                        loadMoreReplies(bean, replyIndex, holder);

                    }

                    @Override
                    public void onMoreClick() {

                        selectedPosition = holder.getLayoutPosition();

                        loadMoreReplies(bean, replyIndex, holder);

                    }
                });

                // Tapping a nested reply only records which outer row was touched.
                replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                        selectedPosition = holder.getLayoutPosition();

                    }
                });

                replyAdapter.openLoadAnimation();

                // A long press posts report_floor carrying the outer reply bean, not the nested
                // reply that was pressed.
                replyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", bean));

                        return true;
                    }
                });

                // The more button takes the same path as the nested adapter's callbacks.
                holder.setOnClickListener(R.id.look_more_re, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedPosition = holder.getLayoutPosition();

                        loadMoreReplies(bean, replyIndex, holder);

                    }
                });

                replyRecyclerView.setHasFixedSize(true);

                replyRecyclerView.setAdapter(replyAdapter);

                // The three adds happen together after the listeners are built, which keeps the
                // lists aligned with replyIndex.
                replyAdapters.add(replyAdapter);

                replyPages.add(1);

                replyLists.add(previewReplies);

            } else {

                // With no sub-replies the nested list is hidden and nothing is added to the
                // parallel lists.
                holder.setGone(R.id.rv_reply, false);

            }

            final TextView zanTv = (TextView) holder.getView(R.id.tv_zan_num);

            final ImageView zanImg = (ImageView) holder.getView(R.id.img_zan);

            // Both branches show the same count; only the icon depends on is_like.
            if (bean.is_like > 0) {

                zanImg.setImageResource(R.drawable.video_like_true);

                zanTv.setText(String.valueOf(bean.like_count));

            } else {

                zanImg.setImageResource(R.drawable.icon_commixture_zan);

                zanTv.setText(String.valueOf(bean.like_count));
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Returns early unless the item is a HomeAdvertBean. Style 1 uses the big-image layout, 2 a
     * single small image and 3 an image grid. Any other style shows the small layout with only its
     * title and labels.
     */
    private void bindAdvertItem(BaseViewHolder holder, com.chad.library.adapter.base.entity.MultiItemEntity item) {

        HomeAdvertBean bean = null;

        if (item != null && item instanceof HomeAdvertBean) {

            bean = (HomeAdvertBean) item;

        }

        if (bean == null) {

            return;

        }

        // Both advert divider lines are made visible.
        holder.setGone(R.id.v_line_advert_top, true);
        holder.setGone(R.id.v_line_advert_bottom, true);

        if (bean.style == 1) {

            // 大图样式

            holder.setGone(R.id.ll_advert_big_img, true);
            holder.setGone(R.id.ll_advert_small_img, false);

            ((DraweeTextView) holder.getView(R.id.tv_big_title)).setText(bean.title);

            // The big image starts hidden and is shown only when the first comma-separated URL is
            // non-empty. For example, ",x" leaves it hidden.
            holder.setGone(R.id.iv_big_img, false);

            if (!TextUtils.isEmpty(bean.images)) {

                String[] images = bean.images.split(",");

                if (ListUtil.isNotEmptyArray(images) && !TextUtils.isEmpty(images[0])) {

                    holder.setGone(R.id.iv_big_img, true);

                    ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_big_img), images[0]);

                }

            }

            // The left label uses publicityType in pink if present. Otherwise an advert of type
            // "advert" gets a fixed label, and any other type hides the label.
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {

                // 宣传类型标签

                holder.setText(R.id.tv_big_left, bean.extra.publicityType);

                holder.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));

            } else {

                if (TextUtils.equals(bean.type, "advert")) {

                    holder.setText(R.id.tv_big_left, "广告");

                    holder.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));

                } else {

                    holder.setGone(R.id.tv_big_left, false);

                }

            }

            // For example, a visit_count of 120 shows "120人阅读", while zero or less hides the view.
            if (bean.visit_count > 0) {
                holder.setText(R.id.tv_big_right, bean.visit_count + "人阅读");
            } else {
                holder.setGone(R.id.tv_big_right, false);
            }


        } else {

            // 小图样式,分为单张小图,图集

            holder.setGone(R.id.ll_advert_big_img, false);
            holder.setGone(R.id.ll_advert_small_img, true);
            // The spacer and small image start hidden; only style 2 with a usable first URL turns
            // them back on.
            holder.setGone(R.id.v_space, false);
            holder.setGone(R.id.iv_small_img, false);

            ((DraweeTextView) holder.getView(R.id.tv_small_title)).setText(bean.title);

            if (bean.style == 2) {

                // 单张小图

                holder.setGone(R.id.iv_small_img, false);

                if (!TextUtils.isEmpty(bean.images)) {

                    String[] images = bean.images.split(",");

                    if (ListUtil.isNotEmptyArray(images) && !TextUtils.isEmpty(images[0])) {

                        holder.setGone(R.id.v_space, true);

                        holder.setGone(R.id.iv_small_img, true);

                        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.iv_small_img), images[0]);

                    }

                }

            } else if (bean.style == 3) {

                // 图集

                holder.setGone(R.id.iv_small_img, false);

                // The grid is made visible here, but loadImages hides it again when images is
                // empty.
                holder.setGone(R.id.gv_imgs, true);

                GridView gvImgs = (GridView) holder.getView(R.id.gv_imgs);

                loadImages(gvImgs, bean.images);

                // The grid is made non-clickable and disabled, so it takes no taps of its own.
                gvImgs.setClickable(false);

                gvImgs.setPressed(false);

                gvImgs.setEnabled(false);

            }

            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {

                // 宣传类型标签

                holder.setText(R.id.tv_small_left, bean.extra.publicityType);

                holder.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));

            } else {

                if (TextUtils.equals(bean.type, "advert")) {

                    holder.setText(R.id.tv_small_left, "广告");

                    holder.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));

                } else {

                    holder.setGone(R.id.tv_small_left, false);

                }

            }

            // Same visit-count rule as the big layout.
            if (bean.visit_count > 0) {
                holder.setText(R.id.tv_small_right, bean.visit_count + "人阅读");
            } else {
                holder.setGone(R.id.tv_small_right, false);
            }

        }

        // The tap on the advert body is handled by the ll_advert_main branch in setItemListeners.
        holder.addOnClickListener(R.id.ll_advert_main);

    }

    /**
     * Fills the grid with at most three URLs from a comma-separated string and hides it when there
     * are none. For example, "a,b,c,d" shows a, b and c.
     */
    public void loadImages(GridView imgGirdView, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            imgGirdView.setVisibility(View.GONE);
            return;
        }
        List<String> imgList = Arrays.asList(imgs.split("[,]"));
        // A string made only of commas, such as ",,", splits into an empty array, which this check
        // catches.
        if (ListUtil.isEmpty(imgList)) {
            imgGirdView.setVisibility(View.GONE);
            return;
        }

        if (imgList.size() > 3) {
            // subList returns a view of the Arrays.asList list, so no copy is made before handing
            // it to ItemImgsAdapter.
            imgList = imgList.subList(0, 3);
        }

        ItemImgsAdapter itemImgsAdapter = new ItemImgsAdapter(mContext, imgList, 3, true);
        imgGirdView.setAdapter(itemImgsAdapter);
        imgGirdView.setVisibility(View.VISIBLE);
    }

    /**
     * No row or child taps work until the owner calls this. It sets the adapter's four listeners,
     * replacing any set before.
     */
    public void setItemListeners() {

        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                // Advert taps are handled first, because the TopicReplyBean cast below would fail
                // on advert rows.
                if (view.getId() == R.id.ll_advert_main) {

                    // 广告

                    HomeAdvertBean bean = (HomeAdvertBean) baseQuickAdapter.getItem(position);

                    if (bean != null) {

                        // The cover is the first image URL when it is non-empty; otherwise an
                        // empty string is passed.
                        String coverUrl = "";

                        if (!TextUtils.isEmpty(bean.images)) {

                            String[] images = bean.images.split(",");

                            if (ListUtil.isNotEmptyArray(images) && !TextUtils.isEmpty(images[0])) {

                                coverUrl = images[0];

                            }

                        }

                        // The click is tracked with the advert's slink and the "topic_detail"
                        // source before the link is routed.
                        StatisticsUtil.trackClick(mContext, bean.slink, "topic_detail");

                        DeepLinkUtil.routeLink(mContext, bean.url, bean.title, coverUrl);

                    }

                    return;

                }

                TopicReplyBean reply = (TopicReplyBean) baseQuickAdapter.getData().get(position);

                if (reply == null) {

                    return;

                }

                switch (view.getId()) {

                    // The name and the avatar area fall through to the same profile handling.
                    case R.id.article_reply_author_name:

                    case R.id.ll_article_reply_author:

                        // 头像

                        if (reply.author != null && !TextUtils.isEmpty(reply.author.uid) && !reply.author.hide_info) {

                            // The profile opens only when the author has a uid and hide_info is
                            // false, and only after the login check passes.
                            if (CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                                Intent intent;

                                // Authors of type "doctor", and any uid of 15 characters or fewer,
                                // open the doctor detail screen. For example, a 12-character uid
                                // goes there even without the doctor type; longer uids open the
                                // user info screen.
                                if ("doctor".equals(reply.author_type) || reply.author.uid.length() <= 15) {

                                    intent = new Intent(mContext, YiShengXiangQingActivity.class);

                                    intent.putExtra(YiShengXiangQingActivity.EXTRA_DOCTOR_ID, reply.author.uid);

                                } else {

                                    intent = new Intent(mContext, NewUserInfoActivity.class);

                                    intent.putExtra("id", reply.author.uid);

                                }

                                // user_id is added on both paths, alongside each screen's own id
                                // extra.
                                intent.putExtra("user_id", reply.author.uid);

                                mContext.startActivity(intent);

                            }

                        }

                        break;

                    case R.id.rl_zan:

                        // Logged-out users get a one_login event instead of a request.
                        if (NewVelrenexActivity.loginStatus == 0) {

                            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));

                        } else {
                            // The views are looked up under the tapped rl_zan view and captured,
                            // so the callbacks can update them after the response.
                            final TextView zanTv = (TextView) view.findViewById(R.id.tv_zan_num);

                            final ImageView zanImg = (ImageView) view.findViewById(R.id.img_zan);

                            Log.i("adsada", "topicId : " + topicId + "    mBean.id: " + reply.id);

                            // is_like 0 sends a like and 1 an unlike; any other value sends
                            // nothing.
                            if (reply.is_like == 0) {
                                GroupUtil.likeReply(mContext, topicId, reply.id, new ResponseCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T result) {
                                        // The model and views change only after the server reports
                                        // success.
                                        reply.is_like = 1;
                                        reply.like_count++;
                                        zanImg.setImageResource(R.drawable.video_like_true);
                                        zanTv.setText(String.valueOf(reply.like_count));
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFail(T result) {

                                        if (result != null && !TextUtils.isEmpty(result.msg)) {

                                            ToastUtil.show(mContext, result.msg);

                                        }

                                    }

                                    @Override
                                    public void onError(VolleyError error) {

                                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.post_fail));

                                    }
                                });
                            } else if (reply.is_like == 1) {
                                GroupUtil.unlikeReply(mContext, topicId, reply.id, new ResponseCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T result) {
                                        reply.is_like = 0;
                                        reply.like_count--;
                                        zanImg.setImageResource(R.drawable.icon_commixture_zan);
                                        // When the label already reads "0" it stays "0" even
                                        // though like_count still drops, for example to -1.
                                        // Otherwise it shows the new count.
                                        if (zanTv.getText().equals("0")) {
                                            zanTv.setText("0");
                                        } else {
                                            zanTv.setText(String.valueOf(reply.like_count));
                                        }
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFail(T result) {
                                        if (result != null && !TextUtils.isEmpty(result.msg)) {
                                            ToastUtil.show(mContext, result.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        ToastUtil.show(mContext, mContext.getResources().getString(R.string.post_fail));
                                    }
                                });
                            }
                        }

                        break;

                    default:

                        // Any other registered child id only records the row position.
                        selectedPosition = position;

                        break;

                }

            }

        });

        // Long-pressing a child of a reply row posts a report_floor event; advert rows post
        // nothing. The press is consumed in both cases.
        setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                Object item = baseQuickAdapter.getData().get(position);

                if (item != null && item instanceof TopicReplyBean) {

                    TopicReplyBean bean = (TopicReplyBean) item;

                    if (bean != null) {

                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", bean));

                    }

                }

                return true;

            }

        });

        // Tapping a reply row opens the floor screen with position -1 and records the row, so the
        // event that comes back updates it.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int position) {

                if (baseQuickAdapter.getData().get(position) instanceof TopicReplyBean) {

                    final TopicReplyBean bean = (TopicReplyBean) baseQuickAdapter.getData().get(position);

                    if (bean == null) {

                        return;

                    }

                    openReplyFloor(bean, -1);

                    selectedPosition = position;

                }

            }

        });

        // Long-pressing a whole reply row posts the same report event, and the press is always
        // consumed.
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

                if (baseQuickAdapter.getData().get(position) instanceof TopicReplyBean) {

                    TopicReplyBean bean = (TopicReplyBean) baseQuickAdapter.getData().get(position);

                    if (bean != null) {

                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", bean));

                    }

                }

                return true;

            }
        });

    }

    /**
     * Sets the value that openReplyFloor forwards as hide_reply_str.
     */
    public void setHideReplyText(String hideReplyText) {

        this.hideReplyText = hideReplyText;

    }

    /**
     * Logged-out users get a one_login event. Otherwise the floor screen receives the topic id,
     * the reply id, the reply as JSON, the position and the hide text.
     */
    private void openReplyFloor(TopicReplyBean bean, int position) {

        if (NewVelrenexActivity.loginStatus == 0) {

            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));

        } else {

            Intent intent = new Intent(mContext, TopicReplyFloorActivity.class);

            intent.putExtra("topic_id", topicId);

            intent.putExtra("comment_id", bean.id);

            intent.putExtra("floor_data_json", JsonUtil.toJson(bean));

            intent.putExtra("position", position);

            intent.putExtra("hide_reply_str", hideReplyText);

            mContext.startActivity(intent);

        }

    }

    /**
     * position is the row's index into the three parallel lists, not an adapter position. The page
     * counter is advanced before the request goes out, so the first call asks for page 2, the next
     * for page 3, and so on. It moves on whether or not the request succeeds.
     */
    private void loadMoreReplies(final TopicReplyBean bean, final int position, final BaseViewHolder holder) {

        String url = ApiEndpoints.buildApiUrl("/topic/reply/list", new String[0]);

        int pageNum = replyPages.get(position);

        replyPages.set(position, pageNum + 1);

        HashMap<String, String> params = new HashMap<>();

        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        params.put("topic_id", topicId);

        params.put("comment_id", bean.id);

        params.put("page", String.valueOf(replyPages.get(position)));

        // Each page asks for two replies.
        params.put("limit", Integer.toString(2));

        RequestManager.sendRequest(TopicDetailFeed.class, mContext, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {

                TopicDetailFeed topicFeed = (TopicDetailFeed) feed;

                // Results are appended to the shared preview list. When that list is bean.refer
                // itself, the new items also land in bean.refer.
                if (topicFeed.data.replies.size() > 0) {

                    // A non-empty page is appended to the row's stored list and its nested adapter
                    // is refreshed; an empty page hides the more button.
                    replyLists.get(position).addAll(topicFeed.data.replies);
                    replyAdapters.get(position).notifyDataSetChanged();

                } else {

                    ((TextView) holder.getView(R.id.look_more_re)).setVisibility(View.GONE);

                }

            }

            // Failure and error callbacks do nothing, leaving the list as it was.
            @Override
            public <T extends BaseFeed> void onFail(T feed) {

            }

            @Override
            public void onError(VolleyError error) {

            }
        });

    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {

        if (selectedPosition < 0) {

            return;

        }

        if (event != null) {

            if (TextUtils.equals("topic_reply_floor_success", event.getEventType())) {

                // The event data is the new reply as a JSON string, parsed with Gson.
                String data = (String) event.getData();

                if (TextUtils.isEmpty(data)) {

                    return;

                }

                TopicReplyBean reply = new Gson().fromJson(data, TopicReplyBean.class);

                // The row at selectedPosition is cast to TopicReplyBean; its reply_count goes up
                // by one and the new reply is appended to refer, which is created if null.
                TopicReplyBean mBean = (TopicReplyBean) getData().get(selectedPosition);

                mBean.reply_count++;

                if (mBean.refer == null) {

                    mBean.refer = new ArrayList<>();

                }

                mBean.refer.add(reply);

                // For example, a refer list that grows to 4 refreshes just this row, while growing
                // to 5 refreshes the whole list.
                if (mBean.refer.size() > 4) {

                    notifyDataSetChanged();

                } else {

                    notifyItemChanged(selectedPosition);

                }

            } else if (TextUtils.equals("topic_flower_floor_success", event.getEventType())) {

                // Toggles the like of the selected row: 1 becomes 0 with one like removed, and any
                // other value becomes 1 with one like added.
                TopicReplyBean mBean = (TopicReplyBean) getData().get(selectedPosition);

                if (mBean.is_like == 1) {
                    mBean.is_like = 0;
                    mBean.like_count -= 1;
                } else {
                    mBean.is_like = 1;
                    mBean.like_count += 1;
                }
                notifyItemChanged(selectedPosition);
            }

        }

    }

    /**
     * Does nothing if no voice reply has been bound yet.
     */
    public void stopAudio() {

        if (audioPlayer != null) {

            audioPlayer.stop();

        }

    }

    /**
     * Pairs with the registration in the constructor.
     */
    public void unregisterEventBus() {

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);

    }

    /**
     * Moves the first HomeAdvertBean to index 2, working on the caller's own list. For example,
     * [r0, ad, r1, r2] becomes [r0, r1, ad, r2]. If fewer than three items remain after removal,
     * as with [r0, ad, r1], the advert is dropped. Any later adverts stay where they are.
     */
    @Override
    public void setNewData(@Nullable List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {

        if (data.size() > 0) {

            HomeAdvertBean advertBean = null;

            for (com.chad.library.adapter.base.entity.MultiItemEntity item : data) {

                if (item instanceof HomeAdvertBean) {

                    advertBean = (HomeAdvertBean) item;

                    break;

                }

            }

            if (advertBean != null) {

                data.remove(advertBean);

                if (data.size() >= 3) {

                    data.add(2, advertBean);

                    notifyDataSetChanged();

                }

            }

        }

        // The base class then replaces the adapter's data with the reordered list.
        super.setNewData(data);

    }

}
