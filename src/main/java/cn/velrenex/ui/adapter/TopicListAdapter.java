/*
 * Binds a mixed RecyclerView list of pinned title rows (type 1), topic rows (type 0) and advert
 * rows (type 6). convert sends advert rows to convertAdvert and treats every other row as a
 * TopicInfoBean, filling its type tag, image area, author block and a stats line. For the stats
 * line, convert collects marker tokens into a string, and buildSpannedTitle swaps each token for
 * an icon span. Topic and advert rows both use bindImages to fill a grid of at most three images.
 * Clicks do nothing until bindItemClick is called; it routes child clicks from the views that
 * convert registers with addOnClickListener.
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
 * Description :  社群圈话题列表适配器
 */

public class TopicListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Kept as an empty string rather than null until setListTag replaces it.
     */
    private String listTag = "";


    public TopicListAdapter() {
        // Starts with an empty mutable list so items can be added later; each addItemType call
        // maps an item's view type number to the layout inflated for it.
        super(new ArrayList<>());

        addItemType(1, R.layout.item_group_list_top);//置顶title
        addItemType(0, R.layout.item_group_list_new);//话题列表
        // Advert rows are HomeAdvertBean items, so convert must branch on this type before it
        // casts to TopicInfoBean.
        addItemType(6, R.layout.item_feed_style_advert);//广告
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }


    /**
     * Called for every bind of a recycled holder, so each branch sets a view both shown and
     * hidden; otherwise state from the previous row would leak into this one.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Checked first because advert items cannot be cast to TopicInfoBean.
        if(helper.getItemViewType() == 6){
            convertAdvert(helper, item);
            return;
        }

        TopicInfoBean data = null;
        if(item != null && item instanceof TopicInfoBean){
            data = (TopicInfoBean) item;
        }
        // Falls back to an empty bean so the field reads below never dereference a null item.
        if(data == null){
            data = new TopicInfoBean();
        }

        switch (helper.getItemViewType()){
            case 1:
                // The divider v_line is shown on every pinned row except the one at adapter
                // position 0.
                helper.setText(R.id.tv_title, data.title)
                        .setGone(R.id.v_line, helper.getLayoutPosition() != 0)
                        .addOnClickListener(R.id.ll_main);
                if(!TextUtils.isEmpty(data.top_icon)){
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.sdv_top_icon), data.top_icon);
                }
                break;
            // Handles type 0 and any other non-advert type with the full topic layout.
            default:
                helper.addOnClickListener(R.id.ll_main);

                //贴子类型
                String typeTag = "";
                int tagColor = Color.WHITE;
                // Maps t_type to a tag text and colour; any value other than 2, 3, 5 or 6 leaves
                // typeTag empty, which hides tv_type below. For example, t_type 2 with
                // seek_help_type "doctor" ends with "问医生" in the green colour.
                if(data.t_type  == 2){
                    typeTag = "问姐妹";
                    tagColor = mContext.getResources().getColor(R.color.topic_detail_tag);
                    if(data.extra != null && TextUtils.equals(data.extra.seek_help_type, "doctor")){
                        typeTag = "问医生";
                        tagColor = mContext.getResources().getColor(R.color.color_green);
                    }
                }else if(data.t_type  == 3) {
                    typeTag = "经验";
                    tagColor = mContext.getResources().getColor(R.color.topic_detail_experience);
                } else if(data.t_type  == 5){
                    typeTag = "日记";
                    tagColor = mContext.getResources().getColor(R.color.topic_detail_score);
                } else if(data.t_type  == 6){
                    typeTag = "报喜";
                    tagColor = mContext.getResources().getColor(R.color.topic_detail_pregnant);
                }
                //右侧标签
                if(TextUtils.isEmpty(typeTag)){
                    //隐藏右侧标签
                    helper.setGone(R.id.tv_type, false);
                }else {
                    helper.setGone(R.id.tv_type, true);
                    //设置类型和颜色
                    helper.setText(R.id.tv_type, typeTag);
                    helper.setTextColor(R.id.tv_type, tagColor);
                }

                // Collects marker tokens, each followed by a space, for buildSpannedTitle. With
                // fire == 1 and images shown by marker, label becomes "*fire* *img* ", and tv_time
                // receives that plus " " plus friendly_date.
                String label = "";
                if(data.fire == 1){
                    label += "*fire* ";
                }

                //图片类型 0不显示图片  1显示一张图片 3显示多张图片
                if(data.extra != null){
                    //直播回放
                    if(!TextUtils.isEmpty(data.extra.coverURL)){
                        // A non-empty coverURL wins over extra.style: one cover image is shown
                        // with the live-type overlay and no grid.
                        helper.setGone(R.id.fl_img, true)
                                .setGone(R.id.iv_live_type, true)
                                .setGone(R.id.gv_imgs, false);
                        ImageLoader.loadThumbnail((SimpleDraweeView) helper.getView(R.id.iv_img), data.extra.coverURL);
                    }else if(data.extra.style == 1){
                        // Style 1 shows a single thumbnail. fl_img is made visible first and
                        // hidden again below when no URL is available.
                        helper.setGone(R.id.fl_img, true)
                                .setGone(R.id.iv_live_type, false)
                                .setGone(R.id.gv_imgs, false);
                        if(TextUtils.isEmpty(data.imgs)){
                            //无图片隐藏
                            helper.setGone(R.id.fl_img, false);
                        }else{
                            // The regex "[,]" matches a literal comma. String.split drops trailing
                            // empty strings, so "a,b," gives [a, b] and "," gives an empty list.
                            List<String> imgUrls = Arrays.asList(data.imgs.split("[,]"));
                            if (ListUtil.isEmpty(imgUrls)) {
                                //无图片隐藏
                                helper.setGone(R.id.fl_img, false);
                            } else {
                                //设置图片
                                ImageLoader.loadThumbnail((SimpleDraweeView) helper.getView(R.id.iv_img), imgUrls.get(0));
                            }
                        }
                    }else if(data.extra.style == 3){
                        // Style 3 shows the image grid instead of the single-image frame. The grid
                        // is disabled so it does not handle presses or clicks itself.
                        helper.setGone(R.id.fl_img, false)
                                .setGone(R.id.iv_live_type, false)
                                .setGone(R.id.gv_imgs, true);
                        GridView gvImgs = helper.getView(R.id.gv_imgs);
                        bindImages(gvImgs, data.imgs);
                        gvImgs.setClickable(false);
                        gvImgs.setPressed(false);
                        gvImgs.setEnabled(false);
                    }else if(data.extra.style == 0){
                        // Style 0 shows no picture area; when images exist, an image marker is
                        // added to the stats line instead.
                        helper.setGone(R.id.fl_img, false)
                                .setGone(R.id.iv_live_type, false)
                                .setGone(R.id.gv_imgs, false);
                        if(!TextUtils.isEmpty(data.imgs)){
                            label+=  "*img* ";
                        }
                    }

                }else{
                    // A row without extra is handled like style 0: no picture views, only the
                    // image marker when imgs is non-empty.
                    helper.setGone(R.id.fl_img, false)
                            .setGone(R.id.iv_live_type, false)
                            .setGone(R.id.gv_imgs, false);
                    if(!TextUtils.isEmpty(data.imgs)){
                        label+=  "*img* ";
                    }
                }


                // A name with a non-empty official value is coloured pink, otherwise grey. An
                // empty avatar URL loads the bundled default_icon instead.
                if(data.author != null) {
                    helper.setText(R.id.tv_name, data.author.loginname);
                    if(!TextUtils.isEmpty(data.author.official)) {
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.pink2));
                    }else{
                        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, R.color.new_color_gary_66));
                    }

                    if (!TextUtils.isEmpty(data.author.avatar)) {
                        ImageLoader.loadThumbnail((SimpleDraweeView) helper.getView(R.id.iv_avatar), data.author.avatar);
                    } else {
                        ImageLoader.loadResource((SimpleDraweeView) helper.getView(R.id.iv_avatar), R.drawable.default_icon);
                    }

                    //user medal
                    ((UserMedalView) helper.getView(R.id.view_medal)).notify(data.author);
                }

                // iv_source and tv_source appear together only when reward_score is above zero.
                // tv_source text falls back to an empty string when extra is null. The three
                // addOnClickListener ids are the topic ids that bindItemClick's listener receives.
                helper.setText(R.id.tv_title, data.title)
                        .setText(R.id.tv_time, buildSpannedTitle(label + " " + data.friendly_date))
                        .setText(R.id.tv_see, data.visit_count + "")
                        .setText(R.id.tv_reply, data.reply_count + " 回复")
                        .setGone(R.id.iv_jing, data.good)
                        .setGone(R.id.iv_tag, ListUtil.isNotEmpty(data.tags_arr))
                        .setGone(R.id.iv_source, data.extra != null && data.extra.reward_score > 0)
                        .setGone(R.id.tv_source, data.extra != null && data.extra.reward_score > 0)
                        .setText(R.id.tv_source, data.extra == null ? "" : data.extra.reward_score + "")
                        .addOnClickListener(R.id.fl_topic_main)
                        .addOnClickListener(R.id.git_tag)
                        .addOnClickListener(R.id.tv_pregnant);
                //day tag
                if(data.extra != null && !TextUtils.isEmpty(data.extra.diary_day_tag)) {
                    helper.setGone(R.id.tv_daytag, true);
                    // Tags longer than six characters are cut to five plus an ellipsis. For
                    // example, a seven-character tag shows its first five characters then "…",
                    // while a six-character tag is shown whole.
                    if (data.extra.diary_day_tag.length() > 6) {
                        helper.setText(R.id.tv_daytag,"|  " + data.extra.diary_day_tag.substring(0, 5) + "…");
                    } else {
                        helper.setText(R.id.tv_daytag,"|  "  +  data.extra.diary_day_tag);
                    }
                }else{
                    helper.setGone(R.id.tv_daytag, false);
                }

                //如果为圈子名称头
                if(!TextUtils.isEmpty(data.quanzi_name)){
                    // A non-empty quanzi_name shows the group name header; otherwise the header is
                    // hidden.
                    helper.setText(R.id.tv_group_name,  data.quanzi_name)
                            .setGone(R.id.tv_group_name, true);
                }else{
                    helper.setGone(R.id.tv_group_name, false);
                }
                //刷新 话题tag
                if(data.tags_arr != null){
                    ((GroupItemTagView) helper.getView(R.id.git_tag)).init(data.tags_arr);
                }
                break;
        }
    }


    /**
     * Splits the comma-separated URLs and hides the grid when the string is empty or yields no
     * URLs. It overrides any visibility set on the grid before the call, and it builds a new
     * ItemImgsAdapter on every bind.
     */
    public void bindImages(GridView mGvImgs, String imgs) {
        if (!TextUtils.isEmpty(imgs)) {
            List<String> imgUrls = Arrays.asList(imgs.split("[,]"));
            if (ListUtil.isEmpty(imgUrls)) {
                mGvImgs.setVisibility(View.GONE);
            } else {
                //最多显示3张
                if (imgUrls.size() > 3) {
                    // Keeps the first three URLs, so five URLs become the first three. subList
                    // returns a view of the fixed-size list from Arrays.asList, which is enough
                    // for the adapter.
                    imgUrls = imgUrls.subList(0, 3);
                }
                mGvImgs.setAdapter(new ItemImgsAdapter(mContext, imgUrls, 3, true));
                mGvImgs.setVisibility(View.VISIBLE);
            }
        } else {
            mGvImgs.setVisibility(View.GONE);
        }
    }


    /**
     * Wraps the text and, for each known token, covers its first occurrence with an icon span.
     * Each bitmap is decoded and scaled on every call. The label from convert adds only *fire* and
     * *img*, so the other tokens take effect only if they appear in the rest of the text.
     */
    private SpannableString buildSpannedTitle(String text) {
        SpannableString spanned = new SpannableString(text);
        Resources mResources = mContext.getResources();

        // indexOf returns -1 when the token is absent; when a token appears more than once, only
        // the first occurrence gets an icon.
        int indexHelp = text.indexOf("*help*");
        if (indexHelp > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources,R.drawable.icon_topic_title_help);
            // The help, experience, diary and pregnant icons are scaled to x57 by x30 pixels; the
            // fire and image icons below are scaled to square x22 icons.
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            // The span end is the start index plus the token length ("*help*" is 6 characters), so
            // the icon covers exactly the token text. EXCLUSIVE_EXCLUSIVE keeps text inserted at
            // either edge outside the span.
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexHelp, indexHelp + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int indexDiary = text.indexOf("*experience*");
        if (indexDiary > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.drawable.icon_topic_title_diary);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            // 12 is the length of "*experience*".
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexDiary, indexDiary + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int indexPregnant = text.indexOf("*diary*");
        if (indexPregnant > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.drawable.group_diary_type_icon);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            // 7 is the length of "*diary*".
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexPregnant, indexPregnant + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int indexPregnant1 = text.indexOf("*pregnant*");
        if (indexPregnant1 > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.drawable.group_pregnant_type_icon);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x57.toPx(mContext),
                    DimenUtil.x30.toPx(mContext), true);
            // 10 is the length of "*pregnant*".
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexPregnant1, indexPregnant1 + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int indexHuo = text.indexOf("*fire*");
        if (indexHuo > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.drawable.icon_huo);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x22.toPx(mContext),
                    DimenUtil.x22.toPx(mContext), true);
            // 6 is the length of "*fire*".
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexHuo, indexHuo + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        int indexImg = text.indexOf("*img*");
        if (indexImg > -1) {
            Bitmap bitmap = BitmapFactory.decodeResource(mResources, R.drawable.icon_tag_image);
            Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, DimenUtil.x22.toPx(mContext),
                    DimenUtil.x22.toPx(mContext), true);
            // 5 is the length of "*img*".
            spanned.setSpan(new VerticalImageSpan(mContext, bitmap1), indexImg, indexImg + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanned;
    }


    /**
     * Returns without touching any view when the item is not a HomeAdvertBean. Style 1 uses the
     * big-image layout; every other style uses the small layout, where 2 adds a thumbnail, 3 adds
     * a grid and any other value shows only the title.
     */
    private void convertAdvert(BaseViewHolder helper, MultiItemEntity item) {
        HomeAdvertBean data = null;
        if(item != null && item instanceof  HomeAdvertBean){
            data = (HomeAdvertBean) item;
        }
        if(data == null){
            return;
        }

        if(data.style == 1){
            helper.setGone(R.id.ll_advert_big_img, true);
            helper.setGone(R.id.ll_advert_small_img, false);
            ((DraweeTextView) helper.getView(R.id.tv_big_title)).setText(data.title);
            //设置图片
            helper.setGone(R.id.iv_big_img, false);
            // The big image stays hidden unless the first comma-separated URL is non-empty; ",x"
            // splits to ["", "x"], so that case stays hidden.
            if(!TextUtils.isEmpty(data.images)) {
                String[] imgUrls = data.images.split(",");
                if(ListUtil.isNotEmpty(imgUrls) && !TextUtils.isEmpty(imgUrls[0])){
                    helper.setGone(R.id.iv_big_img, true);
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_big_img), imgUrls[0]);
                }
            }
            //广告类型
            if(data.extra != null && !TextUtils.isEmpty(data.extra.publicityType)){
                // The left label prefers extra.publicityType in pink. Otherwise, a type of
                // "advert" shows the fixed advert text in the experience colour, and any other
                // case hides the label.
                helper.setText(R.id.tv_big_left, data.extra.publicityType)
                        .setGone(R.id.tv_big_left, true)
                        .setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.pink2));
            }else if(TextUtils.equals(data.type, "advert")){
                helper.setText(R.id.tv_big_left, "广告")
                        .setGone(R.id.tv_big_left, true)
                        .setTextColor(R.id.tv_big_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            }else{
                helper.setGone(R.id.tv_big_left, false);
            }

            //浏览量
            if(data.visit_count > 0){
                // Shows the reader count only when it is above zero; for 120 the text is "120人阅读".
                helper.setText(R.id.tv_big_right, data.visit_count+"人阅读");
                helper.setGone(R.id.tv_big_right, true);
            }else{
                helper.setGone(R.id.tv_big_right, false);
            }
        }else{
            helper.setGone(R.id.ll_advert_big_img, false);
            helper.setGone(R.id.ll_advert_small_img, true);
            ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(data.title);
            // Resets all optional small-layout views before the style branches, because a recycled
            // holder may still show views from another style.
            helper.setGone(R.id.iv_small_img, false);
            helper.setGone(R.id.v_space, false);
            helper.setGone(R.id.gv_imgs, false);

            if(data.style == 2) {
                //显示缩略图
                helper.setGone(R.id.iv_small_img, false);
                if(!TextUtils.isEmpty(data.images)) {
                    String[] imgUrls = data.images.split(",");
                    if(ListUtil.isNotEmpty(imgUrls) && !TextUtils.isEmpty(imgUrls[0])){
                        // The spacer is shown only together with a loaded thumbnail.
                        helper.setGone(R.id.v_space, true);
                        helper.setGone(R.id.iv_small_img, true);
                        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_small_img), imgUrls[0]);
                    }
                }

            }else if(data.style == 3){
                //显示多个图片列表
                helper.setGone(R.id.iv_small_img, false);
                // Shares bindImages with topic rows; the grid is disabled so it does not take
                // presses or clicks itself.
                helper.setGone(R.id.gv_imgs, true);
                GridView gvImgs = helper.getView(R.id.gv_imgs);
                bindImages(gvImgs, data.images);
                gvImgs.setClickable(false);
                gvImgs.setPressed(false);
                gvImgs.setEnabled(false);

            }

            //广告类型
            if(data.extra != null && !TextUtils.isEmpty(data.extra.publicityType)){
                // Same label priority as the big layout: publicityType first, then the fixed
                // advert text for type "advert", otherwise hidden.
                helper.setText(R.id.tv_small_left, data.extra.publicityType)
                        .setGone(R.id.tv_small_left, true)
                        .setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.pink2));
            }else if(TextUtils.equals(data.type, "advert")){
                helper.setText(R.id.tv_small_left, "广告")
                        .setGone(R.id.tv_small_left, true)
                        .setTextColor(R.id.tv_small_left, mContext.getResources().getColor(R.color.topic_detail_experience));
            }else{
                helper.setGone(R.id.tv_small_left, false);
            }

            //浏览量
            if(data.visit_count > 0){
                // Same rule as the big layout: the reader count is hidden at zero or below.
                helper.setText(R.id.tv_small_right, data.visit_count+"人阅读");
                helper.setGone(R.id.tv_small_right, true);
            }else{
                helper.setGone(R.id.tv_small_right, false);
            }

        }

        // Registers the advert container so bindItemClick's listener receives clicks for this row.
        helper.addOnClickListener(R.id.ll_advert_main);

    }


    /**
     * Installs the adapter's single child-click listener. It only sees ids registered through
     * addOnClickListener in convert. Topic ids open CommixtureDetailActivity, the advert id
     * reports a click and opens a deep link, and every other id falls to default.
     */
    public void bindItemClick(RecyclerView mList) {
        setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The empty Intent is replaced in each matched list-tab case below.
                Intent intent = new Intent();
                switch (view.getId()){
                    case R.id.ll_main:
                    case R.id.fl_topic_main:
                    case R.id.tv_pregnant:{
                        TopicInfoBean data = (TopicInfoBean) adapter.getItem(position);
                        if(data != null && data.getListTab() != null ){
                            // The help tab always sends topicType 2. The all, diary, newdiary and
                            // pregnant tabs copy extra.topicType only when extra exists, so
                            // topicType is left unset otherwise.
                            switch (data.getListTab()){
                                case all: {
                                    intent = new Intent(mContext, CommixtureDetailActivity.class);
                                    intent.putExtra("topic_id", data.id);
                                    intent.putExtra("type", "topic");
                                    if (data.extra != null) {
                                        intent.putExtra("topicType", data.extra.topicType);
                                    }
                                    break;
                                }
                                case help: {
                                    intent = new Intent(mContext, CommixtureDetailActivity.class);
                                    intent.putExtra("topic_id", data.id);
                                    intent.putExtra("type", "topic");
                                    intent.putExtra("topicType", 2);
                                    break;
                                }
                                case diary:
                                case newdiary:
                                case pregnant: {
                                    intent = new Intent(mContext, CommixtureDetailActivity.class);
                                    intent.putExtra("topic_id", data.id);
                                    intent.putExtra("type", "topic");
                                    if (data.extra != null) {
                                        intent.putExtra("topicType", data.extra.topicType);
                                    }
                                    break;
                                }
                            }

                            // Reached only when the item and its list tab are non-null.
                            mContext.startActivity(intent);
                        }

                        break;
                    }
                    case R.id.ll_advert_main:{
                        // Picks the first comma-separated image URL when it is non-empty,
                        // otherwise passes an empty string.
                        HomeAdvertBean data = (HomeAdvertBean) adapter.getItem(position);
                        if(data != null ){
                            String img = "";
                            if(!TextUtils.isEmpty(data.images)) {
                                String[] imgUrls = data.images.split(",");
                                if(ListUtil.isNotEmpty(imgUrls) && !TextUtils.isEmpty(imgUrls[0])){
                                    img = imgUrls[0];
                                }
                            }
                            // The click is reported with the advert's slink before navigation. A
                            // null url or title is replaced with an empty string for DeepLinkUtil.
                            StatisticsUtil.reportClick(mContext, data.slink, "forum_detail");
                            DeepLinkUtil.openUrl(mContext, TextUtils.isEmpty(data.url) ? "" : data.url,
                                    TextUtils.isEmpty(data.title) ? "" : data.title, img);
                        }
                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }

}
