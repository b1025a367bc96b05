/*
 * Binds one review row per bean into the item_group_list layout, filling a rating bar, an image
 * grid, the author name and avatar, counters and tags. convert() builds a text prefix from t_type,
 * such as "*help* ". buildTitleSpan() then turns that marker text inside the title into a scaled
 * drawable drawn in place of the letters. setImages() splits a comma-separated image string and
 * feeds it to a GridView, hiding the grid when nothing is left. Both helpers read mContext, so
 * they only work once the adapter is bound to a context.
 */
package cn.velrenex.ui.adapter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import cn.velrenex.dao.TopicEvaluateBean;
import cn.velrenex.view.layout.GroupItemTagView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hedgehog.ratingbar.RatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @description:  评论适配器
 */
public class TopicEvaluateAdapter extends BaseQuickAdapter<TopicEvaluateBean,BaseViewHolder> {
    private  boolean isCompact = false;
    public TopicEvaluateAdapter() {
        // Starts with an empty mutable list, so rows come later through the base adapter's data
        // setters.
        super(R.layout.item_group_list, new ArrayList<TopicEvaluateBean>());
    }
    /**
     * The Boolean parameter is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public TopicEvaluateAdapter(Boolean  isCompact) {
        super(R.layout.item_group_list, new ArrayList<TopicEvaluateBean>());
        this.isCompact =isCompact;
    }
    @Override
    protected void convert(BaseViewHolder holder, TopicEvaluateBean bean) {
        // The bar only shows the score; clicks are turned off so the row's own click handling is
        // not intercepted.
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_main);
        ratingBar.setClickable(false);
        ratingBar.setStar(bean.service_score);
         // Only t_type 2, 3, 5 and 6 add a marker; any other value leaves the prefix empty, so the
         // title just gets a leading space.
         String title_prefix = "";
        if(bean.t_type == 2){//求助
            title_prefix += "*help* ";
        }else if(bean.t_type == 3){//分享
            title_prefix +="*experience* ";
        }else if(bean.t_type == 5){//日记
            title_prefix +="*diary* ";
        }else if(bean.t_type == 6){//孕期
            title_prefix +="*pregnant* ";
        }
        // The grid is disabled after it is filled, so taps on the thumbnails reach the row rather
        // than the grid.
        GridView gv_imgs = (GridView) holder.getView(R.id.gv_imgs);
        setImages(gv_imgs,bean.imgs);

        gv_imgs.setClickable(false);
        gv_imgs.setPressed(false);
        gv_imgs.setEnabled(false);
        // setGone(id, true) shows a view and false removes it, so the rating bar shows only for a
        // positive score and the "jing" icon only when good is set.
        holder.setText(R.id.tv_name,bean.author_name)
                .setGone(R.id.rb_main,bean.service_score>0)
                .setText(R.id.tv_time,bean.friendly_date)
                .setText(R.id.tv_title,buildTitleSpan(title_prefix+" "+bean.title))
                .setText(R.id.tv_see,bean.visit_count+"")
                .setText(R.id.tv_reply,bean.reply_count+"")
                .setGone(R.id.iv_jing,bean.good)
                .setGone(R.id.iv_tag, ListUtil.isNotEmpty(bean.tags_arr));
        ImageLoader.displayImage((SimpleDraweeView) holder.getView(R.id.iv_avatar), bean.author_avatar);
        // Tags are only rebound when present; with a null array the view keeps whatever a recycled
        // row left in it, though iv_tag is hidden above.
        if (bean.tags_arr != null) {
            GroupItemTagView tagView = (GroupItemTagView) holder.getView(R.id.git_tag);
            tagView.init(bean.tags_arr);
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
        // The regex "[,]" matches a single comma, and split drops trailing empty strings, so
        // "a,b," gives [a, b], while "," or ",,," give an empty list that the next check hides.
        List<String> imgsArr = Arrays.asList(imgs.split("[,]"));
        if(ListUtil.isEmpty(imgsArr)){
            gridView.setVisibility(View.GONE);
            return;
        }
        ItemImgsAdapter itemImgsAdapter = new ItemImgsAdapter(mContext,imgsArr,3);
        gridView.setAdapter(itemImgsAdapter);
        gridView.setVisibility(View.VISIBLE);
    }
    /**
     * Each marker is found with indexOf, so only its first occurrence is replaced; the span covers
     * exactly the marker's characters, e.g. "*help*  Title" puts the help icon over indexes 0 to
     * 6.
     */
    private SpannableString buildTitleSpan(String title){
        SpannableString spannableString = new SpannableString(title);
        Resources resources = mContext.getResources();

        int helpflag = title.indexOf("*help*");
        if(helpflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_topic_title_help);
            // Type badges are scaled to a wide x57 by x30 box converted to pixels by DimenUtil, so
            // each icon sits inline at text height.
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x57.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, helpflag, helpflag + "*help*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int daiaryflag = title.indexOf("*diary*");
        if(daiaryflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_topic_title_diary);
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
            // The fire and image icons use a square x30 box instead of the wider badge size.
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);

            spannableString.setSpan(span, fireflag, fireflag + "*fire*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int imgflag = title.indexOf("*img*");
        if(imgflag>-1){
            Bitmap bmp = BitmapFactory.decodeResource(resources, R.drawable.icon_tag_image);
            bmp = Bitmap.createScaledBitmap(bmp, DimenUtil.x30.toPx(mContext), DimenUtil.x30.toPx(mContext), true);
            VerticalImageSpan span=new VerticalImageSpan(mContext,bmp);
            spannableString.setSpan(span, imgflag, imgflag + "*img*".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
