/*
 * Binds a topic's replies to a RecyclerView that mixes two row types: reply rows (type 0) and
 * advert rows (type 6). convert sends each bound row to bindReplyItem or bindAdvertItem. A reply
 * row can hold a nested list of floor replies with its own FloorReplyAdapter, and the paging state
 * for those lists lives in three parallel lists indexed by the order in which nested lists were
 * bound. setItemListeners installs the click handling, which routes taps to deep links, like or
 * unlike requests, profile screens or the floor reply screen, and records clickedPosition. The
 * constructor registers the adapter on the default EventBus, the events then update the row at
 * clickedPosition, and unregisterEventBus drops that registration.
 */
package cn.velrenex.ui.fragment.group;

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
import cn.velrenex.chat.widget.audio.VoicePlayer;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.ui.adapter.HaoGridImageAdapter;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.feed.TopicDetailFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.TopicReplyFloorActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.ui.adapter.FloorReplyAdapter;
import cn.velrenex.ui.adapter.ItemImgsAdapter;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.GroupUtil;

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

/**
 * Items are MultiItemEntity so that TopicReplyBean replies and HomeAdvertBean adverts can share
 * one data list, told apart by their item type.
 */
public class TopicReplyAdapter extends BaseMultiItemQuickAdapter<com.chad.library.adapter.base.entity.MultiItemEntity, BaseViewHolder> {

    /**
     * 屏蔽文案
     */
    private String hideReplyStr = "";
    /**
     * 点击回复 及点赞到的item位置
     */
    private int clickedPosition = -1;
    /**
     * Holds the nested adapter created most recently and is overwritten on every bind of a row
     * with floor replies. Paging goes through replyAdapters, not this field.
     */
    private FloorReplyAdapter replyAdapter;
    /**
     * Entry i is the nested adapter of the i-th nested list bound. It grows on every bind of a row
     * with floor replies, including rebinds of a recycled row.
     */
    private List<FloorReplyAdapter> replyAdapters = new ArrayList<>();
    /**
     * Parallel to replyAdapters: entry i is the shown floor list that loadMoreReplies appends new
     * pages to.
     */
    private List<List<TopicReplyBean>> replyLists = new ArrayList<>();
    /**
     * Parallel to replyAdapters: entry i is the last page requested for that nested list. It
     * starts at 1 because the first page comes from the reply's refer field.
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    /**
     * Floor list shown for the row bound most recently, at most three items taken from refer.
     */
    private List<TopicReplyBean> replyList;
    /**
     * Every holder passed to convert is appended here, so a recycled holder can appear more than
     * once.
     */
    private List<BaseViewHolder> holders = new ArrayList<>();
    /**
     * Created lazily on the first voice reply that is bound. stopAudio stops it.
     */
    private VoicePlayer audioPlayer;
    /**
     * Topic id sent with like and unlike requests, floor paging requests and the floor reply
     * screen.
     */
    private String topicId;

    /**
     * Starts with an empty data list, which is filled later through setNewData.
     */
    public TopicReplyAdapter(String topicId, String hideReplyStr) {
        super(new ArrayList<com.chad.library.adapter.base.entity.MultiItemEntity>());
        // Registration happens at construction, so the owner must call unregisterEventBus when
        // done, or the bus keeps a reference to this adapter.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        this.topicId = topicId;
        // Type ids must match the item type each bean reports. convert treats 6 as an advert and
        // any other type as a reply.
        this.addItemType(0, R.layout.item_commixture_detail_reply);
        this.addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Each holder is recorded before it is bound.
        holders.add(helper);
        // Only type 6 goes to advert binding; every other type is bound as a reply.
        if (helper.getItemViewType() == 6) {
            bindAdvertItem(helper, item);
        } else {
            bindReplyItem(helper, item);
        }
    }

    /**
     * 绑定评价 item
     */
    private void bindReplyItem(final BaseViewHolder helper, final com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Any exception thrown while binding is caught and printed at the end, so a malformed row
        // stays partly bound instead of crashing the list.
        try {
            // An item that is not a reply yields null here. The first field read below then
            // throws, and the catch ends the binding.
            final TopicReplyBean bean = item instanceof TopicReplyBean ? (TopicReplyBean) item : null;
            // These child ids are delivered to the OnItemChildClickListener installed in
            // setItemListeners, which switches on the view id.
            helper.addOnClickListener(R.id.ll_article_reply_author);
            helper.addOnClickListener(R.id.article_reply_author_name);
            helper.addOnClickListener(R.id.rl_zan);
            // When the author is null, the name, avatar and pendant keep whatever a recycled
            // holder showed before.
            if (bean.author != null) {
                if (!TextUtils.isEmpty(bean.author.loginname)) {
                    helper.setText(R.id.article_reply_author_name, bean.author.loginname);
                } else {
                    helper.setText(R.id.article_reply_author_name, "匿名用户");
                }
                // A non-empty official field marks the author name in pink. Other authors get
                // grey.
                if (!TextUtils.isEmpty(bean.author.official)) {
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.pink2));
                } else {
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
                ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.article_reply_author_icon), bean.author.avatar);
                // The pendant frame is shown only when prop exists and has a non-empty pendant
                // URL.
                if (bean.author.prop != null && !TextUtils.isEmpty(bean.author.prop.getPendant())) {
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.article_reply_author_pendant), bean.author.prop.getPendant());
                    helper.setGone(R.id.article_reply_author_pendant, true);
                } else {
                    helper.setGone(R.id.article_reply_author_pendant, false);
                }
            }
            // Converts emoji codes in the reply text into image spans.
            SpannableString spannableString = EmojiManager.getInstance().toSpannable(mContext, bean.content);
            Log.i("dasd", bean.id);
            helper.setText(R.id.article_reply_send_time, bean.friendly_date)
                    .setText(R.id.reply_author_content, spannableString);
            /**设置文章图片*/
            if (TextUtils.isEmpty(bean.getImgs())) {
                helper.setGone(R.id.content_image_gridview, false);
            } else {
                // Splits the comma-separated image string into grid cells. For example,
                // "a.jpg,b.jpg" gives two cells.
                ArrayList<String> mImgs = new ArrayList<>();
                String[] split = bean.getImgs().split(",");
                for (String s : split) {
                    mImgs.add(s);
                }
                HaoGridImageAdapter haoGridImageAdapter = new HaoGridImageAdapter(mContext, mImgs);
                NoScrollGridView contentImageGridView = (NoScrollGridView) helper.getView(R.id.content_image_gridview);
                contentImageGridView.setAdapter(haoGridImageAdapter);
                haoGridImageAdapter.notifyDataSetChanged();

                // Tapping a cell opens the zoom viewer with the full comma string and the index of
                // the tapped cell.
                contentImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                        intent.putExtra("img_urls", ((TopicReplyBean) item).getImgs());
                        intent.putExtra("img_position", position);
                        mContext.startActivity(intent);
                    }
                });
                helper.setGone(R.id.content_image_gridview, true);
            }

            // A reply without voice shows its text. A voice reply hides the text and sizes the
            // voice bar instead.
            if (TextUtils.isEmpty(bean.voice)) {
                helper.setGone(R.id.reply_author_content, true);
            } else {
                if (audioPlayer == null) {
                    audioPlayer = VoicePlayer.getInstance(mContext);
                }
                helper.setGone(R.id.reply_author_content, false);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) helper.getView(R.id.v_void_length).getLayoutParams();
                // The bar width in dp is 10 + 150 × (length / 60), capped at a ratio of 0.95. A
                // 30-second clip gives 0.5 and 85dp; 60 seconds or more gives 152.5dp, which
                // dip2px then converts to pixels.
                float loadLength = bean.voice_length / 60f;
                if (loadLength > 0.95) {
                    loadLength = 0.95f;
                }
                lp.width = ListUtil.dip2px(mContext, 10 + 150f * loadLength);
                helper.getView(R.id.v_void_length).setLayoutParams(lp);
            }
            // The like block's selected state mirrors is_like == 1.
            if (bean.is_like == 1) {
                helper.getView(R.id.rl_zan).setSelected(true);
            } else {
                helper.getView(R.id.rl_zan).setSelected(false);
            }


            // Floor replies are shown in an inner RecyclerView with its own adapter.
            if (ListUtil.isNotEmpty(bean.refer)) {
                helper.setGone(R.id.rv_reply, true);
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_reply);
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                // The look-more control is shown once refer holds more than two items.
                if (bean.refer.size() > 2) {
                    helper.setGone(R.id.look_more_re, true);
                }

                // 限制Item条数
                replyList = bean.refer.size() > 3 ? bean.refer.subList(0, 3) : bean.refer;
                // pageIndex is the index that the appends further down will occupy in all three
                // parallel lists. The callbacks capture it so that loadMoreReplies pages the right
                // nested list.
                final int pageIndex = replyAdapters.size();
                // Both callbacks record this row as clicked and then request the next page of
                // floor replies for it.
                replyAdapter = new FloorReplyAdapter(replyList, bean.reply_count, new FloorReplyAdapter.OnReplyClickListener() {
                    @Override
                    public void onReplyClick(int index) {
                        clickedPosition = helper.getLayoutPosition();
                        loadMoreReplies(bean, pageIndex, helper);
                    }

                    @Override
                    public void onMoreClick() {
                        clickedPosition = helper.getLayoutPosition();
                        loadMoreReplies(bean, pageIndex, helper);
                    }
                });

                // Tapping a floor item only records the parent row. The event handler later uses
                // it for floor reply or like events.
                replyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        clickedPosition = helper.getLayoutPosition();
                    }
                });

                replyAdapter.openLoadAnimation();

                // A long press on any floor item posts report_floor with the parent reply, not
                // with the tapped floor item.
                replyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", bean));
                        return true;
                    }
                });

                /*加载更多点击事件*/
                helper.setOnClickListener(R.id.look_more_re, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickedPosition = helper.getLayoutPosition();
                        loadMoreReplies(bean, pageIndex, helper);
                    }
                });

                // The three appends below must stay in this order and stay together, so that index
                // pageIndex refers to the same nested list in each.
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(replyAdapter);
                replyAdapters.add(replyAdapter);
                pageNumbers.add(1);
                replyLists.add(replyList);
            } else {
                helper.setGone(R.id.rv_reply, false);
            }

            // The like icon and count are set from the same bean fields that the like handler and
            // the event handler later change.
            TextView zanNumTv = (TextView) helper.getView(R.id.tv_zan_num);
            final ImageView zanIv = (ImageView) helper.getView(R.id.img_zan);
            // Any positive is_like shows the liked icon. The count is shown in both cases.
            if (bean.is_like > 0) {
                zanIv.setImageResource(R.drawable.video_like_true);
                zanNumTv.setText(String.valueOf(bean.like_count));
            } else {
                zanIv.setImageResource(R.drawable.icon_commixture_zan);
                zanNumTv.setText(String.valueOf(bean.like_count));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定广告 item
     */
    private void bindAdvertItem(BaseViewHolder helper, com.chad.library.adapter.base.entity.MultiItemEntity item) {
        // Items that are not adverts return before any view is touched.
        HomeAdvertBean bean = null;
        if (item != null && item instanceof HomeAdvertBean) {
            bean = (HomeAdvertBean) item;
        }
        if (bean == null) {
            return;
        }

        helper.setGone(R.id.v_line_advert_top, true);
        helper.setGone(R.id.v_line_advert_bottom, true);
        // Style 1 uses the big-image block. Every other style uses the small block, where style 2
        // adds one image, style 3 adds a three-image grid and other values show only the title.
        if (bean.style == 1) {   // 显示1张大图
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);
            DraweeTextView tvBigTitle = (DraweeTextView) helper.getView(R.id.tv_big_title);
            tvBigTitle.setText(bean.title);
            // The big image is hidden first and shown again only if the first comma-separated URL
            // is non-empty.
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(bean.images)) {
                String[] split = bean.images.split(",");
                if (ListUtil.isNotEmpty(split) && !TextUtils.isEmpty(split[0])) {
                    helper.setGone(R.id.iv_big_img, true);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), split[0]);
                }
            }
            // Label priority: a non-empty publicityType in pink, otherwise the fixed advert label
            // when type is "advert", otherwise the label is hidden.
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_big_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(bean.type, "advert")) {
                helper.setText(R.id.tv_big_left, "广告");
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_big_left, false);
            }
            // A read count is shown only when visit_count is positive.
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_big_right, bean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }
        } else {
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);
            // The spacer and the small image start hidden, and style 2 shows them again only when
            // it has an image.
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.iv_small_img, false);
            DraweeTextView tvSmallTitle = (DraweeTextView) helper.getView(R.id.tv_small_title);
            tvSmallTitle.setText(bean.title);
            if (bean.style == 2) {   // 显示1张小图
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(bean.images)) {
                    String[] split = bean.images.split(",");
                    if (ListUtil.isNotEmpty(split) && !TextUtils.isEmpty(split[0])) {
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), split[0]);
                    }
                }
            } else if (bean.style == 3) {   // 显示3张图
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView gvImgs = (GridView) helper.getView(R.id.gv_imgs);
                setGridImages(gvImgs, bean.images);
                // The grid is disabled and made non-clickable, so its cells do not react to taps.
                gvImgs.setClickable(false);
                gvImgs.setPressed(false);
                gvImgs.setEnabled(false);
            }
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_small_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(bean.type, "advert")) {
                helper.setText(R.id.tv_small_left, "广告");
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_small_left, false);
            }
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_small_right, bean.visit_count + "人阅读");
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }
        }
        // ll_advert_main is the tap target for the whole advert, handled in setItemListeners.
        helper.addOnClickListener(R.id.ll_advert_main);

    }

    /**
     * 设置三图布局
     */
    public void setGridImages(GridView gridView, String images) {
        // An empty string hides the grid.
        if (TextUtils.isEmpty(images)) {
            gridView.setVisibility(View.GONE);
            return;
        }
        // The regex "[,]" splits on commas like ",". Java drops trailing empty strings, so a
        // string made only of commas, such as ",", gives an empty list and the grid is hidden
        // below.
        List<String> imagesList = Arrays.asList(images.split("[,]"));
        if (ListUtil.isEmpty(imagesList)) {
            gridView.setVisibility(View.GONE);
            return;
        }
        // At most three images are used. For example, five URLs show the first three.
        List<String> realImages = imagesList.size() > 3 ? imagesList.subList(0, 3) : imagesList;
        gridView.setAdapter(new ItemImgsAdapter(mContext, realImages, 3, true));
        gridView.setVisibility(View.VISIBLE);
    }


    /**
     * Must be called by the owner to install the handlers; nothing in this class calls it. One
     * child-click listener switches on the id of the tapped view.
     */
    public void setItemListeners() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_advert_main: {
                        HomeAdvertBean bean;
                        // The cast assumes the item at this position is an advert, since only
                        // advert rows register ll_advert_main.
                        bean = (HomeAdvertBean) adapter.getItem(position);
                        if (bean != null) {
                            String imgUrl = "";
                            if (!TextUtils.isEmpty(bean.images)) {
                                String[] images = bean.images.split(",");
                                if (ListUtil.isNotEmpty(images) && !TextUtils.isEmpty(images[0])) {
                                    imgUrl = images[0];
                                }
                            }
                            // The click is recorded for statistics before routing. The first image
                            // URL, or an empty string, is passed along with the link.
                            StatisticsUtil.trackClick(mContext, bean.slink, "topic_detail");
                            DeepLinkUtil.routeLink(mContext, bean.url, bean.title, imgUrl);
                        }
                        break;
                    }
                    case R.id.rl_zan: {
                        // Like toggle for a reply row.
                        final TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                        if (reply == null) {
                            return;
                        }
                        // A loginState of 0 posts a one_login event instead of sending the
                        // request.
                        if (NewVelrenexActivity.loginState == 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
                            return;
                        }
                        // The icon and count are looked up inside the tapped like block and
                        // updated directly on success, without rebinding the row.
                        final ImageView likeIcon = (ImageView) view.findViewById(R.id.img_zan);
                        final TextView countView = (TextView) view.findViewById(R.id.tv_zan_num);
                        // is_like 0 sends a like request and 1 sends an unlike request. Any other
                        // value does nothing.
                        if (reply.is_like == 0) {
                            GroupUtil.likeReply(mContext, topicId, reply.id, new ResponseCallback() {
                                @Override
                                public <T extends BaseFeed> void onSuccess(T pResponse) {
                                    // Local state changes only after the server accepts the
                                    // request. Failures only show a toast.
                                    reply.is_like = 1;
                                    reply.like_count += 1;
                                    likeIcon.setImageResource(R.drawable.video_like_true);
                                    countView.setText(String.valueOf(reply.like_count));
                                }

                                @Override
                                public <T extends BaseFeed> void onFail(T result) {
                                    if (result != null && !TextUtils.isEmpty(result.msg)) {
                                        ToastUtil.showToast(mContext, result.msg);
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    ToastUtil.showToast(mContext,
                                            mContext.getResources().getString(R.string.post_fail));
                                }
                            });
                        } else if (reply.is_like == 1) {
                            GroupUtil.unlikeReply(mContext, topicId, reply.id,
                                    new ResponseCallback() {
                                        @Override
                                        public <T extends BaseFeed> void onSuccess(T pResponse) {
                                            reply.is_like = 0;
                                            reply.like_count -= 1;
                                            likeIcon.setImageResource(R.drawable.icon_commixture_zan);
                                            // A count already showing "0" stays "0". Otherwise the
                                            // decremented value is shown; for example, 5 becomes
                                            // 4.
                                            if (countView.getText().equals("0")) {
                                                countView.setText("0");
                                            } else {
                                                countView.setText(String.valueOf(reply.like_count));
                                            }
                                        }

                                        @Override
                                        public <T extends BaseFeed> void onFail(T result) {
                                            if (result != null
                                                    && !TextUtils.isEmpty(result.msg)) {
                                                ToastUtil.showToast(mContext, result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            ToastUtil.showToast(mContext, mContext.getResources()
                                                    .getString(R.string.post_fail));
                                        }
                                    });
                        }
                        break;
                    }
                    // Tapping the name or the avatar block opens the author's profile.
                    case R.id.article_reply_author_name:
                    case R.id.ll_article_reply_author: {
                        TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                        if (reply == null) {
                            return;
                        }
                        // Authors with no uid, or with hide_info set, are not opened.
                        if (reply.author == null || TextUtils.isEmpty(reply.author.uid) || reply.author.hide_info) {
                            return;
                        }
                        if (!CommonUserUtil.INSTANCE.checkLogin(mContext)){
                            return;
                        }
                        Intent intent;
                        // A doctor author_type, or a uid of at most 15 characters, opens the
                        // doctor page; for example, a 12-character uid goes there. Longer uids
                        // open the user page. Both intents also carry user_id.
                        if ("doctor".equals(reply.author_type) || reply.author.uid.length() <= 15) {
                            intent = new Intent(mContext, YiShengXiangQingActivity.class);
                            intent.putExtra(YiShengXiangQingActivity.DOCTOR_ID, reply.author.uid);
                        } else {
                            intent = new Intent(mContext, NewUserInfoActivity.class);
                            intent.putExtra("id", reply.author.uid);
                        }
                        intent.putExtra("user_id", reply.author.uid);
                        mContext.startActivity(intent);
                        break;
                    }
                    // Any other child id only records the row as clicked for later events.
                    default: {
                        TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                        if (reply == null) {
                            return;
                        }
                        clickedPosition = position;
                        break;
                    }
                }
            }
        });
        // A long press on any child view reports the reply. Advert rows are skipped by the
        // instanceof check.
        setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Object feed = adapter.getData().get(position);
                if (feed != null && feed instanceof TopicReplyBean) {
                    TopicReplyBean replyFloor = (TopicReplyBean) feed;
                    if (replyFloor != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", replyFloor));
                    }
                }
                return true;
            }
        });

        // Tapping a reply row opens its floor screen with position -1. clickedPosition is set even
        // when openReplyFloor stops at the login prompt.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof TopicReplyBean) {
                    TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                    if (reply == null) {
                        return;
                    }
                    openReplyFloor(reply, -1);
                    clickedPosition = position;
                }
            }
        });

        // A long press on a reply row posts report_floor. Advert rows are ignored.
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter.getData().get(position) instanceof TopicReplyBean) {
                    TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                    if (reply != null) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("report_floor", reply));
                    }
                }
                return true;
            }
        });
    }

    /**
     * The value is forwarded to the floor reply screen as hide_reply_str.
     */
    public void setHideReplyStr(String hideReplyStr) {
        this.hideReplyStr = hideReplyStr;
    }

    /**
     * 回复楼层
     */
    private void openReplyFloor(final TopicReplyBean bean, int position) {
        // Without login, a one_login event is posted and no screen opens.
        if (NewVelrenexActivity.loginState == 0) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("one_login"));
            return;
        }
        Intent intent = new Intent(mContext, TopicReplyFloorActivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("comment_id", bean.id);
        // The whole reply is passed as JSON so that the floor screen can show it without loading
        // it again.
        intent.putExtra("floor_data_json", JsonUtil.toJson(bean));
        intent.putExtra("position", position);
        intent.putExtra("hide_reply_str", hideReplyStr);
        mContext.startActivity(intent);
    }

    /**
     * position is the pageIndex captured at bind time, not an adapter position.
     */
    private void loadMoreReplies(final TopicReplyBean bean, final int position, final BaseViewHolder holder) {
        String url = ApiEndpoints.buildApiUrl("/topic/reply/list");
        // The stored page is increased before the request, so the first load after binding asks
        // for page 2.
        if (pageNumbers.size() > 0 && pageNumbers.size() + 1 >= position) {
            pageNumbers.set(position, pageNumbers.get(position) + 1);
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        param.put("topic_id", topicId);
        param.put("comment_id", bean.id);
        param.put("page", String.valueOf(pageNumbers.get(position)));
        // Each page holds two floor replies.
        param.put("limit", Integer.toString(2));

        // TAG labels the request for the request manager.
        RequestManager.request(TopicDetailFeed.class, mContext, url, param, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T pResponse) {
                        TopicDetailFeed result = (TopicDetailFeed) pResponse;
                        // A non-empty page is appended to the list recorded for this index, and
                        // that nested adapter is refreshed. An empty page hides look-more in the
                        // holder captured for the row.
                        if (result.data.replies.size() > 0) {
                            if (pageNumbers.size() > 0 && pageNumbers.size() + 1 >= position) {
                                replyLists.get(position).addAll(result.data.replies);
                            }
                            replyAdapters.get(position).notifyDataSetChanged();
                        } else {
                            TextView tvLookMore = (TextView) holder.getView(R.id.look_more_re);
                            tvLookMore.setVisibility(View.GONE);
                        }
                    }

                    // Failures and errors leave the nested list and the look-more control
                    // unchanged.
                    @Override
                    public <T extends BaseFeed> void onFail(T pResponse) {
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
    }

    /**
     * 楼层回复、点赞结果的事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        // Events are ignored until some row has been chosen by a click.
        if (clickedPosition < 0) {
            return;
        }
        if (event != null) {
            // A floor reply success carries the new reply as a JSON string. It is appended to the
            // chosen row's refer list, and reply_count goes up by one.
            if (TextUtils.equals("topic_reply_floor_success", event.getEventType())) {
                String data = (String) event.getData();
                if (!TextUtils.isEmpty(data)) {
                    TopicReplyBean reply = new Gson().fromJson(data, TopicReplyBean.class);

                    // Assumes the item at clickedPosition is a reply.
                    TopicReplyBean myReply = (TopicReplyBean) getData().get(clickedPosition);
                    myReply.reply_count += 1;
                    if (myReply.refer == null) {
                        myReply.refer = new ArrayList<>();
                    }
                    myReply.refer.add(reply);
                    // With more than four floor replies the whole list is refreshed. Otherwise
                    // only that row is rebound; for example, going from 3 to 4 rebinds one row.
                    if (myReply.refer.size() > 4) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(clickedPosition);
                    }
                }
            } else if (TextUtils.equals("topic_flower_floor_success", event.getEventType())) {
                // Flips the like state of the chosen row. For example, a liked reply with 7 likes
                // becomes unliked with 6.
                TopicReplyBean myReply = (TopicReplyBean) getData().get(clickedPosition);
                if (myReply.is_like == 1) {
                    myReply.is_like = 0;
                    myReply.like_count -= 1;
                } else {
                    myReply.is_like = 1;
                    myReply.like_count += 1;
                }
                notifyItemChanged(clickedPosition);
            }
        }
    }

    /**
     * Only a player created during binding exists to stop.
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
     * Reorders the incoming list before it reaches the base adapter.
     */
    @Override
    public void setNewData(@Nullable List<com.chad.library.adapter.base.entity.MultiItemEntity> data) {
        if (data != null && data.size() > 0) {
            HomeAdvertBean advertBean = null;
            // Only the first advert is found and moved. Any later adverts keep their places.
            for (com.chad.library.adapter.base.entity.MultiItemEntity item : data) {
                if (item instanceof HomeAdvertBean) {
                    advertBean = (HomeAdvertBean) item;
                    break;
                }
            }
            if (advertBean != null) {
                data.remove(advertBean);
                // With at least three other items left, the advert is reinserted at index 2 as the
                // third row; for example, five replies plus an advert put the advert third. With
                // fewer items, the advert is dropped.
                if (data.size() >= 3) {
                    data.add(2, advertBean);
                    notifyDataSetChanged();
                }
            }
        }
        // The base adapter receives the reordered list.
        super.setNewData(data);
    }
}
