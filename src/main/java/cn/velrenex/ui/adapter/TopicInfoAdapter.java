/*
 * Binds topic list rows for a multi-type RecyclerView adapter. Type 1 is a compact pinned row with
 * a title and icon, and type 0 is a full row with a type label, a media area, an author, counters,
 * a diary day tag, a group name and tags. In full rows, convert() adds "*fire*" and "*img*"
 * markers to the date text, which buildTitleSpan() replaces with small inline icons. setImages()
 * fills a grid with at most three images. bindClickListener() must be called for row taps to open
 * CommixtureDetailActivity, since convert() only registers which child views report clicks.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.VerticalImageSpan;
import cn.velrenex.dao.TopicInfoBean;
import cn.velrenex.ui.activity.group.CommixtureDetailActivity;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.UserMedalView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicInfoAdapter extends BaseMultiItemQuickAdapter<TopicInfoBean, BaseViewHolder> {
    private String filterText = "";
    /**
     * Each TopicInfoBean's item type picks the layout: 1 uses item_group_list_top and 0 uses
     * item_group_list_new. A bean reporting any other type has no layout mapped here.
     */
    public TopicInfoAdapter() {
        super(new ArrayList<TopicInfoBean>());
        addItemType(1, R.layout.item_group_list_top);
        addItemType(0, R.layout.item_group_list_new);
    }

    public void setFilterText(String text) {
        this.filterText = text;
    }

    /**
     * Replaces the whole list through setNewData rather than appending.
     */
    public void setData(List<TopicInfoBean> data) {
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicInfoBean bean) {
        // On the pinned row, the divider is hidden only for the item at position 0, so the first
        // pinned row has no line above it.
        if (holder.getItemViewType() == 1) {
            holder.setText(R.id.tv_title, bean.title)
                    .setGone(R.id.v_line, holder.getLayoutPosition() != 0) //分割线
                    .addOnClickListener(R.id.ll_main);
            if (!TextUtils.isEmpty(bean.top_icon))
                ImageLoader.displayIcon((SimpleDraweeView) holder.getView(R.id.sdv_top_icon), bean.top_icon);

        } else {

            holder.addOnClickListener(R.id.ll_main);

            String tipTitle ="";

            String typeText = ""; // 帖子类型标签
            int typeTextColor = Color.WHITE;

            // The label text and color come from t_type; for t_type 2, a seek_help_type of
            // "doctor" replaces the default help label and color with the doctor label and green.
            if (bean.t_type == 2) {
                // 求助

                typeText = "问姐妹";
                typeTextColor = mContext.getResources().getColor(R.color.topic_detail_tag);

                if (bean.extra != null && TextUtils.equals(bean.extra.seek_help_type, "doctor")) {

                    // 找医生
                    typeText = "问医生";

                    typeTextColor = mContext.getResources().getColor(R.color.color_green);

                }

            } else if (bean.t_type == 3) {
                // 分享
                typeText = "经验";
                typeTextColor = mContext.getResources().getColor(R.color.topic_detail_experience);
            } else if (bean.t_type == 5) {
                typeText = "日记";
                typeTextColor = mContext.getResources().getColor(R.color.topic_detail_score);
            } else if (bean.t_type == 6) {
                typeText = "报喜";
                typeTextColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
            }

            // Types other than 2, 3, 5 and 6 leave typeText empty, which removes the label view
            // entirely.
            if (TextUtils.isEmpty(typeText)) {

                holder.setGone(R.id.tv_type, false);

            } else {

                holder.setGone(R.id.tv_type, true);
                holder.setText(R.id.tv_type, typeText);
                holder.setTextColor(R.id.tv_type, typeTextColor);

            }
            // The trailing space keeps a following "*img*" marker from touching this one, so each
            // gets its own span.
            if(bean.fire ==1){
                tipTitle +="*fire* ";
            }
            // The media area is chosen in priority order: a cover URL first (single image plus the
            // live-type badge), then style 1 (single image from the first of imgs), style 3 (the
            // grid) and style 0 (no media, only an image marker in the date line).
            if (bean.extra != null) {
                if (!TextUtils.isEmpty(bean.extra.coverURL)) {

                    holder.setGone(R.id.fl_img, true)
                            .setGone(R.id.iv_live_type, true)
                            .setGone(R.id.gv_imgs, false);

                    ImageLoader.displayImage(
                            (SimpleDraweeView) holder.getView(R.id.iv_img),
                            bean.extra.coverURL);

                } else if (bean.extra.style == 1) {

                    holder.setGone(R.id.fl_img, true)
                            .setGone(R.id.iv_live_type, false)
                            .setGone(R.id.gv_imgs, false);

                    // With style 1 but no usable image, the single-image frame is hidden again
                    // after being shown above.
                    if (TextUtils.isEmpty(bean.imgs)) {
                        holder.setGone(R.id.fl_img, false);
                    } else {
                        List<String> imgsArr = Arrays.asList(bean.imgs.split("[,]"));
                        if (ListUtil.isEmpty(imgsArr)) {
                            holder.setGone(R.id.fl_img, false);
                        } else {
                            ImageLoader.displayImage(
                                    (SimpleDraweeView) holder.getView(R.id.iv_img),
                                    imgsArr.get(0));
                        }
                    }

                } else if (bean.extra.style == 3) {

                    holder.setGone(R.id.fl_img, false)
                            .setGone(R.id.iv_live_type, false)
                            .setGone(R.id.gv_imgs, true);

                    // The grid is disabled after it is filled, so thumbnail taps don't swallow the
                    // row's click.
                    GridView gv_imgs = (GridView) holder.getView(R.id.gv_imgs);
                    setImages(gv_imgs, bean.imgs);

                    gv_imgs.setClickable(false);
                    gv_imgs.setPressed(false);
                    gv_imgs.setEnabled(false);

                } else if (bean.extra.style == 0) {

                    holder.setGone(R.id.fl_img, false)
                            .setGone(R.id.iv_live_type, false)
                            .setGone(R.id.gv_imgs, false);

                    // When the row shows no pictures but the topic has some, an inline image icon
                    // in the date line signals that.
                    if (!TextUtils.isEmpty(bean.imgs))
                        tipTitle += "*img* ";

                }

            } else {

                holder.setGone(R.id.fl_img, false)
                        .setGone(R.id.iv_live_type, false)
                        .setGone(R.id.gv_imgs, false);

                if (!TextUtils.isEmpty(bean.imgs))
                    tipTitle += "*img* ";

            }

            if (bean.author != null) {

                holder.setText(R.id.tv_name, bean.author.loginname);
                // A non-empty official field colors the name pink; otherwise it uses the grey
                // color, which also resets recycled rows.
                if (!TextUtils.isEmpty(bean.author.official))
                    holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.pink2));
                else
                    holder.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));

                // An empty avatar falls back to the bundled default_icon, so a recycled row never
                // keeps another author's picture.
                if (!TextUtils.isEmpty(bean.author.avatar))
                    ImageLoader.displayImage(
                            (SimpleDraweeView) holder.getView(R.id.iv_avatar),
                            bean.author.avatar);
                else
                    ImageLoader.displayResource(
                            (SimpleDraweeView) holder.getView(R.id.iv_avatar),
                            R.drawable.default_icon);

                UserMedalView uv = (UserMedalView) holder.getView(R.id.view_medal);
                uv.notify(bean.author);

            }
            // The date view gets the markers, not the title. For example, with fire == 1 and the
            // img marker added, the text is "*fire* *img*  <date>": the fire icon covers indexes 0
            // to 6 and the image icon covers 7 to 12.
            holder.setText(R.id.tv_title, bean.title)
                    .setText(R.id.tv_time, buildTitleSpan(tipTitle+" "+bean.friendly_date))
                    .setText(R.id.tv_see, bean.visit_count + "") // 浏览数
                    .setText(R.id.tv_reply, (bean.reply_count + " 回复")) // 评论数
                    .setGone(R.id.iv_jing, bean.good) // 精
                    .setGone(R.id.iv_tag, ListUtil.isNotEmpty(bean.tags_arr))
                    .setGone(R.id.iv_source, bean.extra != null && bean.extra.reward_score > 0)
                    .setGone(R.id.tv_source, bean.extra != null && bean.extra.reward_score > 0)
                    .setText(R.id.tv_source, bean.extra == null ? "" : bean.extra.reward_score + "")
                    .addOnClickListener(R.id.fl_topic_main)
                    .addOnClickListener(R.id.git_tag) // 标签
                    .addOnClickListener(R.id.tv_pregnant);


            if (bean.extra != null && !TextUtils.isEmpty(bean.extra.diary_day_tag)) {

                holder.setGone(R.id.tv_daytag, true);

                // Tags longer than 6 characters show their first 5 plus an ellipsis, e.g. "Day 120
                // post" becomes "|  Day 1…"; a 6-character tag is shown whole.
                if (bean.extra.diary_day_tag.length() > 6)
                    holder.setText(R.id.tv_daytag,
                            "|  " + bean.extra.diary_day_tag.substring(0, 5) + "…");
                else
                    holder.setText(R.id.tv_daytag,
                            "|  " + bean.extra.diary_day_tag);

            } else {

                holder.setGone(R.id.tv_daytag, false);

            }


            // The group name view is shown only for a non-empty quanzi_name.
            if (!TextUtils.isEmpty(bean.quanzi_name))
                holder.setText(R.id.tv_group_name, bean.quanzi_name)
                        .setGone(R.id.tv_group_name, true);
            else
                holder.setGone(R.id.tv_group_name, false);

            // Tags are rebound only when the array is non-null; iv_tag's visibility above already
            // follows whether the list has entries.
            if (bean.tags_arr != null) {
                GroupItemTagView tagView = (GroupItemTagView) holder.getView(R.id.git_tag);
                tagView.init(bean.tags_arr);
            }

        }

    }

    /**
     * 设置多图数据
     */
    public void setImages(GridView gridView, String imgs) {

        if (TextUtils.isEmpty(imgs)) {
            gridView.setVisibility(View.GONE);
            return;
        }

        // "[,]" splits on single commas and drops trailing empty strings, so "," yields an empty
        // list and hides the grid.
        List<String> imgsArr = Arrays.asList(imgs.split("[,]"));
        if (ListUtil.isEmpty(imgsArr)) {
            gridView.setVisibility(View.GONE);
            return;
        }

        List<String> gridList = imgsArr;
        // At most three images go to the grid; subList returns a view of the first three, e.g.
        // five URLs show only the first three.
        if (imgsArr.size() > 3)
            gridList = imgsArr.subList(0, 3);

        ItemImgsAdapter itemImgsAdapter = new ItemImgsAdapter(mContext, gridList, 3, true);

        gridView.setAdapter(itemImgsAdapter);
        gridView.setVisibility(View.VISIBLE);
    }

    /**
     * Each marker is located with indexOf, so only its first occurrence gets an icon, and the span
     * replaces exactly the marker's characters.
     */
    private SpannableString buildTitleSpan(String title){
        SpannableString spannableString = new SpannableString(title);
        Resources resources = mContext.getResources();
        int helpflag = title.indexOf("*help*");
        if(helpflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_topic_title_help);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, helpflag, helpflag + "*help*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int shareflag = title.indexOf("*experience*");
        if(shareflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_topic_title_diary);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, shareflag, shareflag + "*experience*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int daiaryflag = title.indexOf("*diary*");
        if(daiaryflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.group_diary_type_icon);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, daiaryflag, daiaryflag + "*diary*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int preflag = title.indexOf("*pregnant*");
        if(preflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.group_pregnant_type_icon);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, preflag, preflag + "*pregnant*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int fireflag = title.indexOf("*fire*");
        if(fireflag>-1){

            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_huo);
            // The fire and image icons use a smaller square x22 size than the x57 by x30 type
            // badges, to fit the date line.
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);

            spannableString.setSpan(span, fireflag, fireflag + "*fire*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int imgflag = title.indexOf("*img*");
        if(imgflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_tag_image);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x22.toPx(mContext), DimenUtil.x22.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, imgflag, imgflag + "*img*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }
    public void bindClickListener(RecyclerView recyclerView) {
        // Only fl_topic_main, ll_main and tv_pregnant open the detail screen; git_tag clicks reach
        // this listener but match no case, so nothing happens.
        setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                switch (view.getId()) {
                    case R.id.fl_topic_main:
                    case R.id.ll_main:
                    case R.id.tv_pregnant:

                        TopicInfoBean bean = (TopicInfoBean) adapter.getItem(position);
                        // A missing bean or a null list tab ends the click without navigation.
                        if (bean == null || bean.getListTab() == null)
                            return;

                        // Every handled tab opens the same detail screen with topic_id and type
                        // "topic". The help tab always sends topicType 2, while the others send
                        // extra.topicType only when extra is present.
                        switch (bean.getListTab()) {
                            case all:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                if (bean.extra != null)
                                    intent.putExtra("topicType", bean.extra.topicType);
                                break;
                            case help:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                intent.putExtra("topicType", 2);
                                break;
                            case diary:
                            case newdiary:
                            case pregnant:
                                intent = new Intent(mContext, CommixtureDetailActivity.class);
                                intent.putExtra("topic_id", bean.id);
                                intent.putExtra("type", "topic");
                                if (bean.extra != null)
                                    intent.putExtra("topicType", bean.extra.topicType);
                                break;
                        }

                        mContext.startActivity(intent);

                        break;
                }
            }
        });
    }
}
