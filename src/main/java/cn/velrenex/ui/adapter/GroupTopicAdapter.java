/*
 * Binds a mixed feed of pinned rows, topic rows and advert rows, inflating the layout that the
 * constructor registered for each view type. convert sends advert rows to convertAdvert and
 * renders the other two types from a TopicInfoBean. It falls back to an empty bean when the item
 * is of another class. Topic rows build a short marker string whose tokens buildTitleSpans turns
 * into inline icons. loadImageGrid fills the thumbnail grid for both topics and adverts. Taps only
 * reach the handler in setItemClickListener for child ids that the binding methods registered with
 * addOnClickListener, so those ids and the handler's switch must stay in step.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.VerticalImageSpan;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.ui.activity.group.ExperienceDetailActivity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.banner.DeepLinkUtil;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题列表
 */
public class GroupTopicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View-type keys passed to addItemType in the constructor. Each item's getItemType must return
     * one of these values for its layout to be picked.
     */
    public static final int TYPE_TOP = 1;
    public static final int TYPE_TOPIC = 0;
    public static final int TYPE_BANNER = 6;

    private String tabName = "";

    /**
     * Starts from an empty list, so rows are supplied later through the base adapter's data
     * methods. Each addItemType call maps one type constant to its layout.
     */
    public GroupTopicAdapter() {
        super(new ArrayList<>());

        addItemType(TYPE_TOP, R.layout.item_group_list_top);
        addItemType(TYPE_TOPIC, R.layout.item_group_list_new);
        addItemType(TYPE_BANNER, R.layout.item_feed_style_advert);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Adverts are handled first because they are HomeAdvertBean items. Without this early
        // return, the rest of convert would bind them as a blank topic.
        if (helper.getItemViewType() == TYPE_BANNER) {
            convertAdvert (helper, item);
            return;
        }

        // A null item, or an item of another class, becomes a new empty TopicInfoBean, so the
        // field reads below never dereference a null bean.
        TopicInfoBean bean = null;
        if (item != null && item instanceof TopicInfoBean) {
            bean = (TopicInfoBean) item;
        }
        if (bean == null) {
            bean = new TopicInfoBean();
        }

        switch (helper.getItemViewType()) {
            case TYPE_TOP:
                // setGone shows a view when its flag is true, so the divider v_line is hidden on
                // the row at position 0 and shown on every later row.
                helper.setText(R.id.tv_title, bean.title)
                        .setGone(R.id.v_line, helper.getLayoutPosition() != 0)
                        .addOnClickListener(R.id.ll_main);

                // An empty top_icon leaves the icon view as it is and loads nothing.
                if (!TextUtils.isEmpty(bean.top_icon)) {
                    ImageLoader.loadImage(
                            (SimpleDraweeView) helper.getView(R.id.sdv_top_icon),
                            bean.top_icon);
                }
                break;
            default:
                helper.addOnClickListener(R.id.ll_main);

                // Despite its name, title holds the marker string that becomes tv_time, not the
                // post title. d_time and color feed the tv_type label.
                String title = "";
                String d_time = "";
                int color = Color.WHITE;

                // t_type chooses the tv_type label and its color. 2 gives the ask label, which is
                // switched to the doctor label in color_green when extra.seek_help_type is
                // "doctor". 3, 5 and 6 each get their own label and color. Any other value leaves
                // d_time empty, and the check below then hides tv_type. Example: t_type 2 with
                // seek_help_type "doctor" shows the doctor label in green.
                if (bean.t_type == 2) {
                    d_time = "问姐妹";
                    color = mContext.getResources().getColor(R.color.topic_detail_tag);

                    // 是否是问医生
                    if (bean.extra != null && TextUtils.equals(bean.extra.seek_help_type, "doctor")) {
                        d_time = "问医生";
                        color = mContext.getResources().getColor(R.color.color_green);
                    }

                } else if (bean.t_type == 3) {
                    d_time = "经验";
                    color = mContext.getResources().getColor(R.color.topic_detail_experience);
                } else if (bean.t_type == 5) {
                    d_time = "日记";
                    color = mContext.getResources().getColor(R.color.topic_detail_score);
                } else if (bean.t_type == 6) {
                    d_time = "报喜";
                    color = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                }

                if (TextUtils.isEmpty(d_time)) {
                    helper.setGone(R.id.tv_type, false);
                } else {
                    helper.setGone(R.id.tv_type, true);
                    helper.setText(R.id.tv_type, d_time);
                    helper.setTextColor(R.id.tv_type, color);
                }

                // The "*fire* " token is later replaced by the icon_huo image in buildTitleSpans.
                // It is added only when fire equals 1.
                if (bean.fire == 1) {
                    title = title + "*fire* ";
                }


                // 图片展示
                if (bean.extra != null) {
                    if (!TextUtils.isEmpty(bean.extra.coverURL)) {
                        //封面图
                        helper.setGone(R.id.fl_img, true).setGone(R.id.iv_live_type, true).setGone(R.id.gv_imgs, false);
                        ImageLoader.displayImage(
                                (SimpleDraweeView) helper.getView(R.id.iv_img),
                                bean.extra.coverURL);
                    } else if (bean.extra.style == 1) {
                        //大图
                        helper.setGone(R.id.fl_img, true).setGone(R.id.iv_live_type, false).setGone(R.id.gv_imgs, false);
                        // The regex "[,]" matches a single comma, so "a.jpg,b.jpg" gives two
                        // entries and only a.jpg is shown. An empty imgs hides fl_img again right
                        // after it was shown.
                        if (TextUtils.isEmpty(bean.imgs)) {
                            helper.setGone(R.id.fl_img, false);
                        } else {
                            List<String> listUrl = Arrays.asList(bean.imgs.split("[,]"));
                            // split drops trailing empty strings, so an imgs value of "," yields
                            // an empty list, and the frame is hidden instead of reading index 0.
                            if (ListUtil.isEmpty(listUrl)) {
                                helper.setGone(R.id.fl_img, false);
                            } else {
                                ImageLoader.displayImage(
                                        (SimpleDraweeView) helper.getView(R.id.iv_img),
                                        listUrl.get(0));
                            }
                        }
                    } else if (bean.extra.style == 3) {
                        //grid图
                        helper.setGone(R.id.fl_img, false).setGone(R.id.iv_live_type, false).setGone(R.id.gv_imgs, true);
                        // The grid is made non-clickable, unpressed and disabled so that it does
                        // not react to taps itself.
                        GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                        loadImageGrid(gridView, bean.imgs);
                        gridView.setClickable(false);
                        gridView.setPressed(false);
                        gridView.setEnabled(false);
                    } else if (bean.extra.style == 0) {
                        //无图
                        helper.setGone(R.id.fl_img, false).setGone(R.id.iv_live_type, false).setGone(R.id.gv_imgs, false);
                        if (!TextUtils.isEmpty(bean.imgs)) {
                            title = title + "*img* ";
                        }
                    }
                } else {
                    // Without extra, no image views are shown. A non-empty imgs only adds the
                    // "*img* " marker icon.
                    helper.setGone(R.id.fl_img, false).setGone(R.id.iv_live_type, false).setGone(R.id.gv_imgs, false);
                    if (!TextUtils.isEmpty(bean.imgs)) {
                        title = title + "*img* ";
                    }
                }

                // user信息
                if (bean.author != null) {
                    helper.setText(R.id.tv_name, bean.author.loginname);
                    if (!TextUtils.isEmpty(bean.author.official)) {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.pink2));
                    } else {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                    }

                    // 头像图片
                    if (!TextUtils.isEmpty(bean.author.avatar)) {
                        ImageLoader.displayImage(
                                (SimpleDraweeView) helper.getView(R.id.iv_avatar),
                                bean.author.avatar);
                    } else {
                        ImageLoader.loadImageRes(
                                (SimpleDraweeView) helper.getView(R.id.iv_avatar),
                                R.drawable.default_icon);
                    }

                    ((UserMedalView) helper.getView(R.id.view_medal)).notify(bean.author);
                }

                // friendly_date goes after the markers. Example: fire 1 and style 0 with images
                // gives "*fire* *img*  " followed by the date, and both tokens are then drawn as
                // icons.
                title = title + " " + bean.friendly_date;

                // The reply count gets a fixed suffix. iv_jing follows good, and the tag icon
                // shows only for a non-empty tags_arr. The reward icon and text appear only when
                // extra.reward_score > 0, and the text is "" when extra is null. fl_topic_main,
                // git_tag and tv_pregnant are registered here as clickable children.
                helper.setText(R.id.tv_title, bean.title)
                        .setText(R.id.tv_time, buildTitleSpans(title))
                        .setText(R.id.tv_see, "" + bean.visit_count)
                        .setText(R.id.tv_reply, "" + bean.reply_count + " 回复")
                        .setGone(R.id.iv_jing, bean.good)
                        .setGone(R.id.iv_tag, ListUtil.isNotEmpty(bean.tags_arr))
                        .setGone(R.id.iv_source, bean.extra != null && bean.extra.reward_score > 0)
                        .setGone(R.id.tv_source, bean.extra != null && bean.extra.reward_score > 0)
                        .setText(R.id.tv_source, bean.extra == null ? "" : ("" + bean.extra.reward_score))
                        .addOnClickListener(R.id.fl_topic_main).addOnClickListener(R.id.git_tag).addOnClickListener(R.id.tv_pregnant);

                // day tag;
                if (bean.extra != null && !TextUtils.isEmpty(bean.extra.diary_day_tag)) {
                    helper.setGone(R.id.tv_daytag, true);
                    if (bean.extra.diary_day_tag.length() > 6) {
                        helper.setText(R.id.tv_daytag, "|  " + bean.extra.diary_day_tag.substring(0, 5) + "…");
                    } else {
                        helper.setText(R.id.tv_daytag, "|  " + bean.extra.diary_day_tag);
                    }
                } else {
                    helper.setGone(R.id.tv_daytag, false);
                }

                //quanzi_name
                if (!TextUtils.isEmpty(bean.quanzi_name)) {
                    helper.setText(R.id.tv_group_name, bean.quanzi_name)
                            .setGone(R.id.tv_group_name, true);
                } else {
                    helper.setGone(R.id.tv_group_name, false);
                }

                // When tags_arr is null, GroupItemTagView is not re-initialised for this row.
                if (bean.tags_arr != null) {
                    ((GroupItemTagView) helper.getView(R.id.git_tag)).init(bean.tags_arr);
                }
                break;
        }
    }

    //广告
    private void convertAdvert (BaseViewHolder helper, MultiItemEntity item){
        // A null or non-advert item returns before any view is touched.
        HomeAdvertBean bean = null;
        if (item != null && item instanceof HomeAdvertBean) {
            bean = (HomeAdvertBean) item;
        }

        if (bean == null) return;

        // style 1 uses the big-image block, and every other style uses the small block. The big
        // image is first hidden and shown again only when the first comma-separated entry is
        // non-empty. Example: "a.jpg,b.jpg" shows a.jpg.
        if (bean.style == 1) {
            //大图
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);

            //title
            ((DraweeTextView) helper.getView(R.id.tv_big_title)).setText(bean.title);

            //image
            helper.setGone(R.id.iv_big_img, false);
            if (!TextUtils.isEmpty(bean.images)) {
                String[] img = bean.images.split(",");
                if (ListUtil.isNotEmpty(img)) {
                    if (!TextUtils.isEmpty(img[0])) {
                        helper.setGone(R.id.iv_big_img, true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), img[0]);
                    }
                }
            }

            //l_tag
            helper.setGone(R.id.tv_big_left, true);
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_big_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(bean.type, "advert")) {
                helper.setText(R.id.tv_big_left, "广告");
                helper.setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_big_left, false);
            }

            //r_tag
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_big_right, bean.visit_count + "人阅读");
                helper.setGone(R.id.tv_big_right, true);
            } else {
                helper.setGone(R.id.tv_big_right, false);
            }

        } else {
            //小图
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);

            //处理样式间距
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.gv_imgs, false);
            helper.setGone(R.id.iv_small_img, false);

            //title
            ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(bean.title);

            // style 2 shows a single small image, and style 3 fills the grid through
            // loadImageGrid. Other styles that are not 1 show the title and tags only.
            if (bean.style == 2) {
                //有图

                //image
                helper.setGone(R.id.iv_small_img, false);
                if (!TextUtils.isEmpty(bean.images)) {
                    String[] img = bean.images.split(",");
                    if (ListUtil.isNotEmpty(img)) {
                        if (!TextUtils.isEmpty(img[0])) {
                            helper.setGone(R.id.v_space, true);
                            helper.setGone(R.id.iv_small_img, true);
                            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), img[0]);
                        }
                    }
                }

            } else if (bean.style == 3) {
                //多图
                helper.setGone(R.id.iv_small_img, false);
                helper.setGone(R.id.gv_imgs, true);
                GridView gridView = (GridView) helper.getView(R.id.gv_imgs);
                loadImageGrid(gridView, bean.images);
                gridView.setClickable(false);
                gridView.setPressed(false);
                gridView.setEnabled(false);
            }


            //l_tag
            helper.setGone(R.id.tv_small_left, true);
            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
                helper.setText(R.id.tv_small_left, bean.extra.publicityType);
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            } else if (TextUtils.equals(bean.type, "advert")) {
                helper.setText(R.id.tv_small_left, "广告");
                helper.setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            } else {
                helper.setGone(R.id.tv_small_left, false);
            }

            //r_tag
            if (bean.visit_count > 0) {
                helper.setText(R.id.tv_small_right, bean.visit_count + "人阅读");
                helper.setGone(R.id.tv_small_right, true);
            } else {
                helper.setGone(R.id.tv_small_right, false);
            }


        }

        // The whole advert row is registered as a clickable child. The ll_advert_main case in
        // setItemClickListener handles it.
        helper.addOnClickListener(R.id.ll_advert_main);
    }

    //load gv img
    public void loadImageGrid(GridView vImageGrid, String images) {
        if (TextUtils.isEmpty(images)) {
            vImageGrid.setVisibility(View.GONE);
            return;
        }

        List<String> listUrl = Arrays.asList(images.split("[,]"));
        if (ListUtil.isEmpty(listUrl)) {
            vImageGrid.setVisibility(View.GONE);
            return;
        }

        if (listUrl.size() > 3) {
            listUrl = listUrl.subList(0, 3);
        }

        ItemImgsAdapter picAdapter = new ItemImgsAdapter(mContext, listUrl, 3, true);
        vImageGrid.setAdapter(picAdapter);
        vImageGrid.setVisibility(View.VISIBLE);
    }

    /**
     * For each marker token, indexOf finds the first occurrence, and a VerticalImageSpan of a
     * scaled drawable covers exactly that token's characters. Only the first occurrence of each
     * token becomes an icon. help, experience, diary and pregnant badges are scaled to x57 by x30,
     * and fire and img to an x22 square. Text with no tokens comes back as plain spannable text.
     * Bitmaps are decoded and scaled again on every call.
     */
    private SpannableString buildTitleSpans(String s) {
        SpannableString spanString = new SpannableString(s);
        Resources res = mContext.getResources();
        Bitmap bitmap;
        int index = s.indexOf("*help*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.icon_topic_title_help);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*help*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = s.indexOf("*experience*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.icon_topic_title_diary);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*experience*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = s.indexOf("*diary*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.group_diary_type_icon);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*diary*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = s.indexOf("*pregnant*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.group_pregnant_type_icon);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*pregnant*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = s.indexOf("*fire*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.icon_huo);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*fire*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        index = s.indexOf("*img*");
        if (index > -1) {
            bitmap = BitmapFactory.decodeResource(res,
                    R.drawable.icon_tag_image);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            spanString.setSpan(new VerticalImageSpan(mContext,
                            bitmap), index, index + "*img*".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    /**
     * A single child-click handler serves every row. Topic ids cast the item to TopicInfoBean and
     * ll_advert_main casts it to HomeAdvertBean, so each id must only be registered on rows
     * holding that bean type.
     */
    public void setItemClickListener(RecyclerView recyclerView) {
        this.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.ll_main:
                    case R.id.fl_topic_main:
                    case R.id.tv_pregnant:
                        TopicInfoBean bean = (TopicInfoBean) adapter.getItem(position);
                        // A null bean or a null list tab returns without starting anything.
                        if (bean == null || bean.getListTab() == null) return;
                        // all, newdiary and pregnant open CommixtureDetailActivity with topic_id,
                        // type "topic" and, when extra exists, its topicType. help opens the same
                        // screen with topicType forced to 2. diary opens ExperienceDetailActivity
                        // with only topic_id.
                        switch (bean.getListTab()) {
                            case all:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                if (bean.extra != null) {
                                    intent.putExtra("topicType", bean.extra.topicType);
                                }
                                break;
                            case newdiary:
                            case pregnant:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                if (bean.extra != null) {
                                    intent.putExtra("topicType", bean.extra.topicType);
                                }
                                break;
                            case help:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                intent.putExtra("topicType", 2);
                                break;
                            case diary:
                                intent.setClass(mContext, ExperienceDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                break;
                        }

                        mContext.startActivity(intent);
                        break;
                    case R.id.ll_advert_main:
                        // The first non-empty entry of the comma-separated images becomes imgUrl,
                        // and imgUrl is "" otherwise. The click is tracked with slink under
                        // "forum_detail" before routing, and a null url or title is passed as "".
                        HomeAdvertBean bean2 = (HomeAdvertBean) adapter.getItem(position);
                        if (bean2 != null) {
                            String imgUrl = "";
                            if (!TextUtils.isEmpty(bean2.images)) {
                                String[] img = bean2.images.split(",");
                                if (ListUtil.isNotEmpty(img)) {
                                    if (!TextUtils.isEmpty(img[0])) {
                                        imgUrl = img[0];
                                    }
                                }
                            }

                            StatisticsUtil.trackClick(mContext, bean2.slink, "forum_detail");
                            DeepLinkUtil.routeLink(mContext,
                                    TextUtils.isEmpty(bean2.url) ? "" : bean2.url,
                                    TextUtils.isEmpty(bean2.title) ? "" : bean2.title,
                                    imgUrl);

                        }
                        break;
                }
            }
        });
    }
}
