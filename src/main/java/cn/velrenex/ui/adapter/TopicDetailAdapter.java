/*
 * Shows a topic's replies, plus at most one advert, in a RecyclerView that uses two view types,
 * and handles taps on them. convert picks the reply or advert binder by view type, and
 * setAdapterListeners sends taps to the profile, adoption, flower, opinion, voice and floor
 * screens. A flower tap sends a network call and, on success, changes the reply bean in place and
 * redraws its row. Opening a floor page first stores the row in clickedPosition. The EventBus
 * handler later reads that field to add results sent back from the floor page to the row. The
 * constructor registers with EventBus, so the owner must call unregisterEvents when it is done.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.view.imageview.IconVoiceFlow;
import cn.velrenex.chat.widget.audio.VoicePlayer;
import cn.velrenex.chat.widget.hybemoji.EmojiManager;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.ui.adapter.HaoGridImageAdapter;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicReplyBean;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.ui.activity.advisory.YiShengXiangQingActivity;
import cn.velrenex.ui.activity.group.SeekHelpConfirmActivity;
import cn.velrenex.ui.activity.group.SeekHelpOpinionActivity;
import cn.velrenex.ui.activity.group.TopicReplyFloorActivity;
import cn.velrenex.ui.activity.my.NewUserInfoActivity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.util.banner.GroupUtil;
import cn.velrenex.view.layout.UserMedalView;

import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set up lazily the first time a reply with a voice clip is bound. While it is null, the voice
     * click shows a toast instead of playing.
     */
    private VoicePlayer voicePlayer;
    /**
     * Sent unchanged to the floor page as "hide_reply_str". It stays empty until setHideReplyText
     * is called.
     */
    private String hideReplyText = "";
    /**
     * Adapter position of the reply whose floor page was opened last. While it is -1,
     * onEventMainThread ignores every event, so results only land after some row has opened a
     * floor page.
     */
    private int clickedPosition = -1;
    private String topicId;
    /**
     * "article" hides the reply and flower controls when binding and stops openFloorPage. A null
     * type also stops openFloorPage.
     */
    private String topicType;

    /**
     * Starts with an empty list. The EventBus registration here stays active until
     * unregisterEvents is called.
     */
    public TopicDetailAdapter(String topicId, String topicType) {
        super(new ArrayList<MultiItemEntity>());
        EventBus.getDefault().register(this);
        this.topicId = topicId;
        this.topicType = topicType;
        // The keys 0 and 6 must match what each entity returns as its item type, because the base
        // adapter chooses the layout by that value. convert treats every type other than 6 as a
        // reply.
        addItemType(0, R.layout.item_topic_detail_reply);
        addItemType(6, R.layout.item_feed_style_advert);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        if (helper.getItemViewType() == 6) {// 广告内容
            bindAdvertItem(helper, item);
        } else {
            bindReplyItem(helper, item);
        }
    }

    /**
     * Copies the bean into a final local so the nested-reply listeners can capture it. The whole
     * body sits in a try, so an exception during binding is printed and the row stays partly
     * bound.
     */
    private void bindReplyItem(final BaseViewHolder helper, final MultiItemEntity item) {
        TopicReplyBean curBean = null;
        final TopicReplyBean currentBean;
        try {

            if (item instanceof TopicReplyBean) {
                curBean = (TopicReplyBean) item;
            }
            currentBean = curBean;


            // Article topics hide the reply and flower actions. Other topic types leave those
            // views as the layout set them.
            if (topicType != null && topicType.equals("article")) {
                helper.setGone(R.id.ll_reply, false);
                helper.setGone(R.id.ll_flower, false);
            }

            // Every id registered here is sent to the child click listener set in
            // setAdapterListeners. Without this registration, taps on these views would reach no
            // handler.
            helper.addOnClickListener(R.id.ll_article_reply_author).addOnClickListener(R.id.article_reply_author_name)
                    .addOnClickListener(R.id.ll_voice).addOnClickListener(R.id.ll_adopt).addOnClickListener(R.id.ll_flower).addOnClickListener(R.id.ll_opinion);// 注册子view点击事件

            // 回复的楼主头像
            if (curBean.author != null) {
                // A missing or empty login name falls back to the anonymous-user label.
                if (!TextUtils.isEmpty(curBean.author.loginname)) {
                    helper.setText(R.id.article_reply_author_name, curBean.author.loginname);
                } else {
                    helper.setText(R.id.article_reply_author_name, "匿名用户");
                }

                // A non-empty official field colours the name pink; otherwise it is grey.
                if (!TextUtils.isEmpty(currentBean.author.official)) {
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.pink2));
                } else {
                    helper.setTextColor(R.id.article_reply_author_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                }
                ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.article_reply_author_icon), curBean.author.avatar);
                // The pendant is shown only when both prop and its pendant URL exist. Otherwise it
                // is hidden, so a recycled holder does not keep the previous reply's pendant.
                if (curBean.author.prop != null && !TextUtils.isEmpty(curBean.author.prop.getPendant())) {
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.article_reply_author_pendant), curBean.author.prop.getPendant());
                    helper.setGone(R.id.article_reply_author_pendant, true);
                } else {
                    helper.setGone(R.id.article_reply_author_pendant, false);
                }
                ((UserMedalView) helper.getView(R.id.view_medal)).notify(curBean.author);
            }

            // 回复的内容
            SpannableString ss = EmojiManager.getInstance().toSpannable(mContext, curBean.content);
            // The floor label is the number plus a suffix; for example, floor_num 5 shows "5楼".
            helper.setText(R.id.article_reply_send_time, curBean.friendly_date)
                    .setText(R.id.reply_floor, (curBean.floor_num + "楼"))
                    .setText(R.id.reply_author_content, ss);

            // getImgs holds comma-separated URLs. For example, "a.jpg,b.jpg" builds a two-cell
            // grid, and tapping the second cell opens the zoom screen at position 1.
            if (TextUtils.isEmpty(curBean.getImgs())) {
                helper.setGone(R.id.content_image_gridview,false);
            } else {
                ArrayList<String> list = new ArrayList<>();
                String[] vals = curBean.getImgs().split(",");
                for (String s : vals) {
                    list.add(s);
                }
                HaoGridImageAdapter mHaoGridImageAdapter = new HaoGridImageAdapter(
                        mContext, list);
                NoScrollGridView childView = (NoScrollGridView) helper.getView(R.id.content_image_gridview);
                childView.setAdapter(mHaoGridImageAdapter);
                mHaoGridImageAdapter.notifyDataSetChanged();
                childView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        Intent intent = new Intent(mContext, ZoomableImageActivity.class);
                        // The zoom screen gets the raw comma string, not the split list, along
                        // with the tapped index.
                        intent.putExtra("img_urls", ((TopicReplyBean) item).getImgs());
                        intent.putExtra("img_position", position);
                        mContext.startActivity(intent);
                    }
                });
                helper.setGone(R.id.content_image_gridview,true);
            }
            // A voice clip replaces the text body: text is shown only when voice is empty, and the
            // voice bar only when it is not.
            if (TextUtils.isEmpty(curBean.voice)) {
                helper.setGone( R.id.reply_author_content,true)
                        .setGone(R.id.ll_voice,false);
            } else {
                if (voicePlayer == null) {
                    voicePlayer = VoicePlayer.getInstance(mContext);
                }
                helper.setGone(R.id.ll_voice,true);
                helper.setGone( R.id.reply_author_content,false);
                // The length is shown as the number followed by a quote mark.
                helper.setText(R.id.tv_r_time,curBean.voice_length + "“");
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) helper.getView(R.id.v_void_length).getLayoutParams();
                // The bar width grows with clip length: voice_length / 60, capped at 0.95, times
                // 150, plus 10 dp. For example, 30 gives 0.5 and 85 dp, while 60 or more hits the
                // cap and gives 152.5 dp.
                float voiceLength = curBean.voice_length / 60f;
                if (voiceLength > 0.95) {
                    voiceLength = 0.95f;
                }
                params.width =  ListUtil.dip2px(mContext, voiceLength * 150 + 10);
                helper.getView(R.id.v_void_length).setLayoutParams(params);
            }

            // 嵌套回复
            if (ListUtil.isNotEmpty(curBean.refer)) {
                helper.setGone(R.id.rv_reply,true);
                RecyclerView rv = (RecyclerView) helper.getView(R.id.rv_reply);
                rv.setLayoutManager(new LinearLayoutManager(mContext));
                List<TopicReplyBean> references;
                if (curBean.refer.size() > 3) {
                    references = curBean.refer.subList(0, 3);
                } else {
                    references = curBean.refer;
                }
                // Each nested callback stores this row's current layout position before opening
                // the floor page, so a later floor event updates this row. The "more" action
                // passes -2 as the floor position.
                TopicReplyAdapter mTopicReplyAdapter = new TopicReplyAdapter(references, curBean.reply_count,new TopicReplyAdapter.ReplyActionListener() {
                    @Override
                    public void onReplyClick(int floor) {
                        clickedPosition = helper.getLayoutPosition();
                        openFloorPage(currentBean,floor);
                    }

                    @Override
                    public void onMoreClick() {
                        clickedPosition = helper.getLayoutPosition();
                        openFloorPage(currentBean,-2);
                    }
                });
                mTopicReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapters, View view, int floor_position) {
                        clickedPosition = helper.getLayoutPosition();
                        openFloorPage(currentBean,floor_position);
                    }
                });
                mTopicReplyAdapter.initChildClicks();

                // A long press on a nested reply reports the parent reply, currentBean, not the
                // nested item.
                mTopicReplyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int floor_position) {
                        EventBus.getDefault().post(new HaoEvent("report_floor", currentBean));
                        return true;
                    }
                });
                rv.setHasFixedSize(true);
                rv.setAdapter(mTopicReplyAdapter);
            } else {
                helper.setGone(R.id.rv_reply,false);
            }

            //采纳
            if(curBean.extra != null && curBean.extra.show_adoption == 1){
                helper.setGone(R.id.ll_adopt,true);
            }else{
                helper.setGone( R.id.ll_adopt,false);
            }

            //送花
            if(curBean.like_count > 0) {
                helper.setText(R.id.tv_flowers, Integer.toString(curBean.like_count));
                helper.getView(R.id.tv_flowers).setPadding(10, 0, 0, 0);
            } else {
                helper.setText(R.id.tv_flowers,"送花");
                helper.getView(R.id.tv_flowers).setPadding(0, 0, 0, 0);
            }
            // is_like == 1 selects the icon and turns the text pink; any other value uses the
            // unselected look.
            helper.getView(R.id.iv_flowers).setSelected(curBean.is_like == 1);
            if (curBean.is_like == 1) {
                helper.setTextColor(R.id.tv_flowers,mContext.getResources().getColor(R.color.pink2));
            } else {
                helper.setTextColor(R.id.tv_flowers,mContext.getResources().getColor(R.color.topic_detail_reply));
            }

            //择优
            if (curBean.extra != null && !TextUtils.isEmpty(curBean.extra.program)) {
                helper.setGone(R.id.ll_opinion,true);
            } else {
                helper.setGone(R.id.ll_opinion,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style 1 uses the big-image layout. Any other style uses the small layout, where style 2 adds
     * one image and style 3 adds a grid of up to three.
     */
    private void bindAdvertItem(BaseViewHolder helper, MultiItemEntity item) {
        HomeAdvertBean advert=null;
        if(item != null && item instanceof HomeAdvertBean){
            advert = (HomeAdvertBean)item;
        }

        // Items that are not a HomeAdvertBean leave the holder untouched.
        if (advert == null) {
            return;
        }
        // Both separator lines are shown for every advert style.
        helper.setGone(R.id.v_line_advert_top,true)
                .setGone(R.id.v_line_advert_bottom,true);

        if (advert.style == 1) {
            helper.setGone(R.id.ll_advert_big_img,true)
                    .setGone(R.id.ll_advert_small_img,false);
            ((DraweeTextView) helper.getView(R.id.tv_big_title)).setText(advert.title);
            helper.setGone(R.id.iv_big_img,false);
            // Only the first URL of the comma list is used. The image stays hidden when that entry
            // is empty.
            if (!TextUtils.isEmpty(advert.images)) {
                String[] vals = advert.images.split(",");
                if (ListUtil.isNotEmptyArray(vals) && !TextUtils.isEmpty(vals[0])) {
                    helper.setGone(R.id.iv_big_img,true);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), vals[0]);
                }
            }

            // The left label prefers extra.publicityType in pink. Failing that, it shows "广告" when
            // type is "advert". Otherwise it is hidden.
            helper.setGone(R.id.tv_big_left,true);
            if (advert.extra != null && !TextUtils.isEmpty(advert.extra.publicityType)) {
                helper.setText(R.id.tv_big_left, advert.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left,mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(advert.type, "advert")) {
                helper.setText(R.id.tv_big_left, "广告");
                helper.setTextColor(R.id.tv_big_left,mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone( R.id.tv_big_left,false);
            }

            // A positive visit count shows, for example, "120人阅读"; zero or less hides the label.
            if (advert.visit_count > 0) {
                helper.setText( R.id.tv_big_right, advert.visit_count + "人阅读");
                helper.setGone( R.id.tv_big_right,true);
            } else {
                helper.setGone( R.id.tv_big_right,false);
            }

        } else {
            // Every optional part of the small layout is hidden first, so a recycled holder never
            // shows the image or grid left by another style.
            helper.setGone(R.id.ll_advert_big_img,false)
                    .setGone(R.id.ll_advert_small_img,true)
                    .setGone(R.id.v_space,false)
                    .setGone(R.id.gv_imgs,false)
                    .setGone(R.id.iv_small_img,false);

            ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(advert.title);
            if (advert.style == 2) {
                helper.setGone(R.id.iv_small_img,false);

                if (!TextUtils.isEmpty(advert.images)) {
                    String[] vals = advert.images.split(",");

                    if (ListUtil.isNotEmptyArray(vals) && !TextUtils.isEmpty(vals[0])) {
                        helper.setGone(R.id.v_space,true)
                                .setGone(R.id.iv_small_img,true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), vals[0]);
                    }
                }
            } else if (advert.style == 3) {
                helper.setGone(R.id.iv_small_img,false)
                        .setGone(R.id.gv_imgs,true);
                GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                setImageGrid(gridView, advert.images);

                // The grid is disabled and made unclickable so its cells do not react to touches.
                // The advert opens through the ll_advert_main child click.
                gridView.setClickable(false);
                gridView.setPressed(false);
                gridView.setEnabled(false);
            }

            helper.setGone(R.id.tv_small_left,true);
            if (advert.extra != null && !TextUtils.isEmpty(advert.extra.publicityType)) {
                helper.setText(R.id.tv_small_left, advert.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left,mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(advert.type, "advert")) {
                helper.setText(R.id.tv_small_left, "广告");
                helper.setTextColor(R.id.tv_small_left,mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone( R.id.tv_small_left,false);
            }

            if (advert.visit_count > 0) {
                helper.setText( R.id.tv_small_right,advert.visit_count + "人阅读");
                helper.setGone( R.id.tv_small_right,true);
            } else {
                helper.setGone( R.id.tv_small_right,false);
            }
        }
        // This registration is what lets the child click listener open the advert. Without it,
        // tapping the advert does nothing.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    /**
     * Shows up to three images from a comma-separated string. A null or empty string, or a split
     * that yields an empty list, hides the grid. For example, "a,b,c,d" shows a, b and c.
     * String.split drops trailing empty entries, so "a,b," gives two.
     */
    public void setImageGrid(GridView gridView, String images) {
        if (TextUtils.isEmpty(images)) {
            gridView.setVisibility(View.GONE);
            return;
        }

        List<String> images_url = Arrays.asList(images.split("[,]"));
        if (ListUtil.isEmpty(images_url)) {
            gridView.setVisibility(View.GONE);
            return;
        }

        //默认显示3张图片
        if (images_url.size() > 3) {
            images_url = images_url.subList(0, 3);
        }
        gridView.setAdapter(new ItemImgsAdapter(mContext, images_url, 3,true));
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Nothing here runs from the constructor, so the owner must call this for any tap to be
     * handled. It installs child click, child long click, row click and row long click listeners.
     */
    public void setAdapterListeners() {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemChildClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int position) {
                // Advert click: the icon is the first image URL, or "" when there is none. The
                // link is reported for statistics before the deep link opens with the URL, title
                // and icon.
                if (view.getId() == R.id.ll_advert_main) {
                    HomeAdvertBean advert = (HomeAdvertBean) adapter.getItem(position);
                    if (advert != null) {
                        String icon = "";
                        if (!TextUtils.isEmpty(advert.images)) {
                            String[] vals = advert.images.split(",");
                            if (ListUtil.isNotEmptyArray(vals) && !TextUtils.isEmpty(vals[0])) {
                                icon = vals[0];
                            }
                        }

                        StatisticsUtil.reportLink(mContext, advert.slink, "topic_detail");
                        DeepLinkUtil.open(mContext, advert.url, advert.title, icon);
                    }
                } else {//reply

                    // Every child id other than the advert container is treated as belonging to a
                    // reply row, and the item is cast to TopicReplyBean.
                    TopicReplyBean reply = (TopicReplyBean) adapter.getData().get(position);
                    if (reply == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.ll_article_reply_author:
                        case R.id.article_reply_author_name:
                            // 跳转到发帖人的页面
                            if (reply.author != null && !TextUtils.isEmpty(reply.author.uid) && !reply.author.hide_info) {
                                if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                                    return;
                                }
                                Intent intent;
                                // A "doctor" author_type, or a uid of 15 characters or fewer,
                                // opens the doctor page. For example, a 10-character uid goes
                                // there even without the doctor type.
                                if ("doctor".equals(reply.author_type) || reply.author.uid.length() <= 15) {
                                    intent = new Intent(mContext, YiShengXiangQingActivity.class);
                                    intent.putExtra(YiShengXiangQingActivity.DOCTOR_ID, reply.author.uid);
                                } else {
                                    intent = new Intent(mContext, NewUserInfoActivity.class);
                                    intent.putExtra("user_id", CommonUserUtil.INSTANCE.getUserId());
                                    intent.putExtra("id", reply.author.uid);
                                }
                                intent.putExtra("user_id", reply.author.uid);
                                mContext.startActivity(intent);
                            }
                            break;
                        // 跳转到采纳确认页面
                        case R.id.ll_adopt:
                            // Adoption checks show_adoption again. It passes the author, reply id,
                            // topic id and whether the author is a doctor to the confirmation
                            // screen.
                            if(reply.extra != null && reply.extra.show_adoption == 1){
                                Intent intentAdopt = new Intent(mContext, SeekHelpConfirmActivity.class);
                                intentAdopt.putExtra(SeekHelpConfirmActivity.EXTRA_AUTHOR,reply.author);
                                intentAdopt.putExtra(SeekHelpConfirmActivity.EXTRA_REPLY_ID,reply.id);
                                intentAdopt.putExtra(SeekHelpConfirmActivity.EXTRA_TOPIC_ID,topicId);
                                intentAdopt.putExtra(SeekHelpConfirmActivity.EXTRA_IS_DOCTOR,"doctor".equals(reply.author_type));
                                mContext.startActivity(intentAdopt);
                            }
                            break;
                        // 送花
                        case R.id.ll_flower:
                            // Flowers need both the login check and a non-zero loginState. When
                            // loginState is 0, a "one_login" event is posted and the tap ends, as
                            // in openFloorPage.
                            if (!CommonUserUtil.INSTANCE.checkLogin(mContext)) {
                                return;
                            }
                            if (NewVelrenexActivity.loginState == 0) {
                                EventBus.getDefault().post(new HaoEvent("one_login"));
                                return;
                            }
                            // is_like 0 sends a like and is_like 1 sends an unlike. Any other
                            // value sends nothing, but the statistics event below is still
                            // reported.
                            if (reply.is_like == 0) {
                                GroupUtil.likeReply(mContext.getApplicationContext(), topicId, reply.id, new ResponseCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T data) {
                                        // On success, the same bean object is changed and the row
                                        // at the position captured by this click is redrawn.
                                        reply.is_like = 1;
                                        reply.like_count++;
                                        notifyItemChanged(position);
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFail(T data) {
                                        // A failure shows the server's message only when one is
                                        // present; otherwise it stays silent.
                                        if (data != null && !TextUtils.isEmpty(data.msg)) {
                                            ToastUtil.showToast(mContext,data.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError volleyError) {
                                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.post_fail));
                                    }
                                });


                            } else if (reply.is_like == 1) {
                                GroupUtil.unlikeReply(mContext.getApplicationContext(), topicId, reply.id, new ResponseCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T data) {
                                        reply.is_like = 0;
                                        reply.like_count--;
                                        notifyItemChanged(position);
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFail(T data) {
                                        if (data != null && !TextUtils.isEmpty(data.msg)) {
                                            ToastUtil.showToast(mContext,data.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(VolleyError volleyError) {
                                        ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.post_fail));
                                    }
                                });

                            }
                            // Reported for every flower tap that passed both login checks, whether
                            // or not the request later succeeds.
                            StatisticsUtil.reportEvent(mContext, "topic_detail","click", topicId, "topic", "", "flower");
                            break;
                        // 跳转到择优答疑
                        case R.id.ll_opinion:
                            Intent intent = new Intent(mContext, SeekHelpOpinionActivity.class);
                            intent.putExtra(SeekHelpOpinionActivity.EXTRA_PROGRAM,reply.extra.program);
                            mContext.startActivity(intent);
                            break;
                        // 语音控制播放和停止
                        case R.id.ll_voice:
                            // Tapping the clip that is already playing stops it. Any other clip
                            // starts through togglePlay, which animates this row's icon.
                            if (voicePlayer != null) {
                                if (voicePlayer.isPlaying(reply.voice)) {
                                    voicePlayer.stop();
                                } else {
                                    voicePlayer.togglePlay(reply.voice,
                                            (IconVoiceFlow) view.findViewById(R.id.iv_l_anim));
                                }
                            } else {
                                ToastUtil.show(mContext, "初始化语音播放器失败！");
                            }
                            break;
                        // 跳转到楼层页面
                        default:
                            // Any other registered child id stores the row and opens the floor
                            // page with position -1.
                            clickedPosition = position;
                            openFloorPage(reply, -1);
                            break;
                    }

                }
            }
        });
        // Long-pressing any child of a reply row posts a report event for that reply. It returns
        // true so the press is consumed, even for adverts.
        setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int position) {

                Object item = adapter.getData().get(position);
                if (item instanceof TopicReplyBean) {
                    TopicReplyBean bean = (TopicReplyBean) item;
                    EventBus.getDefault().post(new HaoEvent("report_floor", bean));
                }
                return true;
            }
        });

        // A row tap opens the floor page only for replies; advert rows are ignored.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int position) {

                TopicReplyBean reply = null;
                if(adapter.getData().get(position) instanceof TopicReplyBean) {
                    reply = (TopicReplyBean) adapter.getData().get(position);
                    if (reply == null) {
                        return;
                    }
                    clickedPosition = position;
                    openFloorPage(reply,-1);
                }

            }
        });


        // A long press on a reply row posts the same report event as the child long press, and
        // always consumes the press.
        setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                TopicReplyBean bean = null;
                if(adapter.getData().get(position) instanceof TopicReplyBean) {
                    bean = (TopicReplyBean) adapter.getData().get(position);
                    if (bean != null) {
                        EventBus.getDefault().post(new HaoEvent("report_floor", bean));
                    }
                }
                return true;
            }
        });
    }

    public void setHideReplyText(String hideReplyText) {
        this.hideReplyText = hideReplyText;
    }

    /**
     * Posts "one_login" instead of navigating when loginState is 0. It navigates only for
     * non-null, non-article topics, passing the whole bean as JSON. The position is -1 for the
     * whole reply, -2 for "more", or the tapped nested index.
     */
    private void openFloorPage(TopicReplyBean bean, int floor_position) {
        if (NewVelrenexActivity.loginState == 0) {
            EventBus.getDefault().post(new HaoEvent("one_login"));
            return;
        }

        if(this.topicType != null && !this.topicType.equals("article")) {
            Intent intent = new Intent(mContext, TopicReplyFloorActivity.class);
            intent.putExtra("topic_id", topicId);
            intent.putExtra("comment_id", bean.id);
            intent.putExtra("floor_data_json", JsonUtil.toJson(bean));
            intent.putExtra("position", floor_position);
            intent.putExtra("hide_reply_str", hideReplyText);
            mContext.startActivity(intent);
        }
    }


    /**
     * Runs on the main thread. "topic_reply_floor_success" carries a reply as a JSON string; it is
     * appended to refer and reply_count goes up. "topic_flower_floor_success" flips the like
     * state. Both assume the item at clickedPosition is a TopicReplyBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        if (clickedPosition < 0) {
            return;
        }
        if (event != null) {
            if (TextUtils.equals("topic_reply_floor_success", event.getEventType())) {
                String data = (String) event.getData();

                // Empty or missing data skips the update entirely, so reply_count is raised only
                // when a reply object arrives.
                if (!TextUtils.isEmpty(data)) {
                    TopicReplyBean referBean = new Gson().fromJson(data, TopicReplyBean.class);
                    TopicReplyBean bean = (TopicReplyBean) getData().get(clickedPosition);
                    bean.reply_count++;
                    if(bean.refer == null){
                        bean.refer = new ArrayList<>();
                    }
                    bean.refer.add(referBean);
                    // Once refer grows past four entries, the whole list is refreshed; otherwise
                    // only the row is. For example, four existing entries plus the new one gives
                    // five, which refreshes everything.
                    if(bean.refer.size() > 4) {
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(clickedPosition);
                    }
                }
            } else if (TextUtils.equals("topic_flower_floor_success", event.getEventType())) {
                TopicReplyBean bean = (TopicReplyBean) getData().get(clickedPosition);

                // 取消送花
                if (bean.is_like == 1) {
                    bean.is_like = 0;
                    bean.like_count--;
                } else {
                    bean.is_like = 1;
                    bean.like_count++;
                }
                notifyItemChanged(clickedPosition);
            }
        }
    }

    /**
     * Stops playback but keeps the player for later clicks.
     */
    public void stopVoice() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Pairs with the registration in the constructor. Without this call, the bus keeps a reference
     * to this adapter.
     */
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first advert found is removed from the caller's list and put back at index 2, but only
     * if at least three items remain. Otherwise it is dropped. For example, five replies plus an
     * advert show the advert third, while two replies plus an advert show no advert.
     */
    @Override
    public void setNewData(@Nullable List<MultiItemEntity> data) {
        if(data != null && data.size() > 0){
            HomeAdvertBean advert = null;

            for(MultiItemEntity item : data){
                if(item instanceof HomeAdvertBean){
                    advert = (HomeAdvertBean)item;
                    break;
                }
            }
            if(advert != null){
                data.remove(advert);//先删除广告

                // 广告放到第三条的位置
                if (data.size() >= 3) {
                    data.add(2, advert);
                    notifyDataSetChanged();
                }

            }
        }
        super.setNewData(data);
    }

    /**
     * Stops the voice reply that is playing.
     */
    public void pause() {
        if (voicePlayer != null) {
            voicePlayer.stop();
        }
    }

    /**
     * Stops playback and drops the player; a later voice click fetches it again.
     */
    public void release() {
        pause();
        // Clearing the field means the next bind of a voice reply fetches the player through
        // getInstance again. Until then, voice clicks show the init-failure toast.
        voicePlayer = null;
    }
}
