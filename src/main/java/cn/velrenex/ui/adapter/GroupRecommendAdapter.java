/*
 * Binds group recommendation beans into five row layouts in one multi-type list, picking the
 * layout from each item's own type value. The constructor registers type codes 0, 2, 3, 4 and 5
 * against layouts, and convert dispatches on the holder's view type to one bind method per layout.
 * Each bind method loads the author avatar and name and calls bindGroupLabels for the shared group
 * label, sub-title and essence marker. Two of them rewrite matching image URLs to request a
 * resized copy from the image host, and the many-image layout fills a nested grid through
 * bindImageGrid.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.GroupReommemdBean;
import cn.velrenex.util.AppUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GroupRecommendAdapter extends BaseMultiItemQuickAdapter<GroupReommemdBean,BaseViewHolder> {

    public GroupRecommendAdapter(List<GroupReommemdBean> data) {
        super(data);
        // Code 1 is not registered here, so the codes jump from 0 to 2.
        addItemType(0, R.layout.item_group_noimg);
        addItemType(2, R.layout.item_group_oneimg);
        addItemType(3, R.layout.item_group_many_img);
        addItemType(4, R.layout.item_group_daka);
        addItemType(5, R.layout.item_group_gongju);

    }
    @Override
    protected void convert(BaseViewHolder helper, GroupReommemdBean item) {
        // The view type reflects the layout registered for the item's type, so each case pairs
        // with one addItemType call above; a type without a case binds nothing.
        switch (helper.getItemViewType()) {
            case 0:
                bindNoImgItem(helper,item);
                break;
            case 2:
                bindOneImgItem(helper,item);
                break;
            case 3:
                bindManyImgItem(helper,item);
                break;
            case 4:
                bindDakaItem(helper,item);
                break;
            case 5:
                bindToolItem(helper,item);
                break;
            default:
                break;
        }
    }


    /**
     * 为无图的Item设置数据
     */
    private void bindNoImgItem(BaseViewHolder helper, GroupReommemdBean reommemdBean) {

        // Assumes the bean has an author; all text fields are set without null checks, so a null
        // title or intro is passed straight to setText.
        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_user),reommemdBean.getAuthor().getAvatar());
        bindGroupLabels((TextView)helper.getView(R.id.tv_state_group),(TextView)helper.getView(R.id.tv_group_type),reommemdBean,helper);
        helper.setText(R.id.tv_name,reommemdBean.getAuthor().getName());
        helper.setText(R.id.tv_title,reommemdBean.getTitle());
        helper.setText(R.id.tv_content,reommemdBean.getIntro());
        helper.setText(R.id.tv_watch_num,String.valueOf(reommemdBean.getVisitCount()));
        helper.setText(R.id.tv_comment_num,String.valueOf(reommemdBean.getReplyCount()));
        helper.setText(R.id.tv_zan_num,String.valueOf(reommemdBean.getCommentCount()));
    }

    /**
     * 为单图的Item设置数据
     */
    private void bindOneImgItem(BaseViewHolder helper,GroupReommemdBean reommemdBean) {
        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_user),reommemdBean.getAuthor().getAvatar());
        // The first image URL is read without checks, so the list must be non-null and hold at
        // least one entry.
        String imgUrl = reommemdBean.getImages().get(0);
        // URLs on the matching image host get a resize query, and others are loaded as given.
        // Example: a matching ".../a.jpg?v=2" keeps only ".../a.jpg" and becomes
        // ".../a.jpg?x-oss-process=image/resize,m_fill,w_300,h_300", so any existing query is
        // dropped rather than merged.
        if(imgUrl.contains("img.cdn-host.example")){
            String newUrl = "";
            if (imgUrl.contains("?")){
                // split takes a regex, so the "?" is escaped; only the part before the first "?"
                // is kept.
                String[] kepuUrls = imgUrl.split("\\?");
                newUrl = kepuUrls[0] +"?x-oss-process=image/resize,m_fill,w_300,h_300";
            }else {
                newUrl = imgUrl+"?x-oss-process=image/resize,m_fill,w_300,h_300";
            }
            ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.sv_one),newUrl);
        }else {
            ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.sv_one),reommemdBean.getImages().get(0));
        }
        bindGroupLabels((TextView)helper.getView(R.id.tv_state_group),(TextView)helper.getView(R.id.tv_group_type),reommemdBean,helper);
        helper.setText(R.id.tv_name,reommemdBean.getAuthor().getName());
        String title = reommemdBean.getTitle();
        // In BaseViewHolder, setGone with false sets the view to GONE, so a null title hides the
        // title view instead of showing empty text.
        if(title!=null){
            helper.setText(R.id.tv_title,title);
        }else {
            helper.setGone(R.id.tv_title,false);
        }
        String intro = reommemdBean.getIntro();
        if(intro!=null){
            helper.setText(R.id.tv_content,intro);
        }else {
            helper.setGone(R.id.tv_content,false);
        }
        helper.setText(R.id.tv_watch_num,String.valueOf(reommemdBean.getVisitCount()));
        helper.setText(R.id.tv_comment_num,String.valueOf(reommemdBean.getReplyCount()));
        helper.setText(R.id.tv_zan_num,String.valueOf(reommemdBean.getCommentCount()));
    }

    /**
     * 设置多图的数据
     */
    private void bindManyImgItem(BaseViewHolder helper,GroupReommemdBean reommemdBean) {
        // The grid is bound only when the image list is non-empty; otherwise it keeps whatever
        // state it already had.
        if (!AppUtil.isEmpty(reommemdBean.getImages())){
            GridView gridView = helper.getView(R.id.gv_imag);
            bindImageGrid(gridView,reommemdBean.getImages());
            // Clickable, pressed and enabled are all switched off so the grid only displays the
            // thumbnails.
            gridView.setClickable(false);
            gridView.setPressed(false);
            gridView.setEnabled(false);
        }
        bindGroupLabels((TextView)helper.getView(R.id.tv_state_group),(TextView)helper.getView(R.id.tv_group_type),reommemdBean,helper);

        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_user),reommemdBean.getAuthor().getAvatar());
        helper.setText(R.id.tv_name,reommemdBean.getAuthor().getName());
        helper.setText(R.id.tv_title,reommemdBean.getTitle());
        String intro = reommemdBean.getIntro();
        if(intro!=null){
            helper.setText(R.id.tv_content,intro);
            // When an intro exists the view is explicitly made visible again, so a row recycled
            // from a null-intro item shows its text.
            helper.setGone(R.id.tv_content,true);
        }else {
            helper.setGone(R.id.tv_content,false);
        }
        helper.setText(R.id.tv_watch_num,String.valueOf(reommemdBean.getVisitCount()));
        helper.setText(R.id.tv_comment_num,String.valueOf(reommemdBean.getReplyCount()));
        helper.setText(R.id.tv_zan_num,String.valueOf(reommemdBean.getCommentCount()));
    }

    /**
     * Binds the daka layout: the intro goes into the title view, the bean's title into
     * tv_daka_name, and the first image, which must exist, fills the banner.
     */
    private void bindDakaItem(BaseViewHolder helper, GroupReommemdBean reommemdBean) {
        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_user),reommemdBean.getAuthor().getAvatar());
        helper.setText(R.id.tv_name,reommemdBean.getAuthor().getName());
        helper.setText(R.id.tv_title,reommemdBean.getIntro());
        String imgUrl = reommemdBean.getImages().get(0);
        SimpleDraweeView svDaka = helper.getView(R.id.sv_img);
        // Same rewrite as the single-image row but asking for a 630 by 180 fill; e.g. a matching
        // ".../b.png" becomes ".../b.png?x-oss-process=image/resize,m_fill,w_630,h_180".
        if(imgUrl.contains("img.cdn-host.example")){
            String newUrl = "";
            if (imgUrl.contains("?")){
                String[] kepuUrls = imgUrl.split("\\?");
                newUrl = kepuUrls[0] +"?x-oss-process=image/resize,m_fill,w_630,h_180";
            }else {
                newUrl = imgUrl+"?x-oss-process=image/resize,m_fill,w_630,h_180";
            }
            ImageLoader.loadImage(svDaka,newUrl);
        }else {
            ImageLoader.loadImage(svDaka,reommemdBean.getImages().get(0));
        }
        helper.setText(R.id.tv_daka_name,reommemdBean.getTitle());
        bindGroupLabels((TextView)helper.getView(R.id.tv_state_group),(TextView)helper.getView(R.id.tv_group_type),reommemdBean,helper);
    }

    /**
     * Binds the tool layout. The bean's string type chooses what fills the title, tv_qian and
     * count views, and the main image is loaded only when the image list is not empty.
     */
    private void bindToolItem(BaseViewHolder helper, GroupReommemdBean reommemdBean) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvQian = helper.getView(R.id.tv_qian);
        TextView tvNum = helper.getView(R.id.tv_num);
        bindGroupLabels((TextView)helper.getView(R.id.tv_state_group),(TextView)helper.getView(R.id.tv_group_type),reommemdBean,helper);
        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.iv_user),reommemdBean.getAuthor().getAvatar());
        helper.setText(R.id.tv_name,reommemdBean.getAuthor().getName());
        if(!AppUtil.isEmpty(reommemdBean.getImages())){
            ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.sv_img),reommemdBean.getImages().get(0));
        }
        // A switch on a String throws NullPointerException for a null value, so the type must be
        // set; a type matching no case leaves the three text views as they were.
        switch (reommemdBean.getType()){
            case "qiuqian":
                tvTitle.setText(reommemdBean.getIntro());
                // The tv_qianguo label is shown only when a qiuqian name is present; the other two
                // cases always hide it.
                if(reommemdBean.getExtra().getQiuqianName()!=null){
                    tvQian.setText("每日求签:"+reommemdBean.getExtra().getQiuqianName());
                    helper.setText(R.id.tv_qianguo,reommemdBean.getExtra().getQiuqianName());
                    helper.setGone(R.id.tv_qianguo,true);
                }else {
                    helper.setGone(R.id.tv_qianguo,false);
                }
                // The visit count is prefixed to fixed text, e.g. 12 gives "12人已完成求签".
                tvNum.setText(reommemdBean.getVisitCount()+"人已完成求签");
                break;
            case "shanggong":
                tvTitle.setText(reommemdBean.getIntro());
                tvQian.setText(reommemdBean.getTitle());
                tvNum.setText(reommemdBean.getVisitCount()+"人已完成祈福上供");
                helper.setGone(R.id.tv_qianguo,false);
                break;
            case "beiyun":
                tvTitle.setText(reommemdBean.getIntro());
                tvQian.setText(reommemdBean.getTitle());
                // beiyun shows fixed text here rather than a count.
                tvNum.setText("计算今日好孕率");
                helper.setGone(R.id.tv_qianguo,false);
                break;
        }
    }

    /**
     * getExtra() must be non-null, since three of its fields are read before any check.
     */
    private void bindGroupLabels(TextView tvGroup, TextView tvGroupType,GroupReommemdBean reommemdBean,BaseViewHolder helper) {
        String quanziName = reommemdBean.getExtra().getQuanziName();
        boolean isGood = reommemdBean.getExtra().isGood();
        String subTitle = reommemdBean.getExtra().getSubTitle();

        if(quanziName!=null){
            // Each known group name picks a background and text colour pair. A name matching no
            // case keeps whatever background and colour the recycled view already had, but its
            // text is still set and shown.
            switch (quanziName){
                case "好孕妈妈圈":
                case "试管婴儿圈":
                    tvGroup.setBackground(mContext.getResources().getDrawable(R.drawable.bg_group_quanzi_label_violet));
                    tvGroup.setTextColor(mContext.getResources().getColor(R.color.color_violet_db));
                    break;
                case "生殖医院圈":
                case "难孕治疗圈":
                    tvGroup.setBackground(mContext.getResources().getDrawable(R.drawable.bg_group_quanzi_label_green));
                    tvGroup.setTextColor(mContext.getResources().getColor(R.color.green_text94));
                    break;
                case "情感交流圈":
                case "多囊卵巢圈":
                    tvGroup.setBackground(mContext.getResources().getDrawable(R.drawable.bg_group_quanzi_label_pink));
                    tvGroup.setTextColor(mContext.getResources().getColor(R.color.pink2));
                    break;
                case "备孕交流圈":
                    tvGroup.setBackground(mContext.getResources().getDrawable(R.drawable.bg_group_quanzi_label_yellow));
                    tvGroup.setTextColor(mContext.getResources().getColor(R.color.bg_orange1f));
                    break;
            }
            tvGroup.setText(quanziName);
            tvGroup.setVisibility(View.VISIBLE);
        }else {
            tvGroup.setVisibility(View.GONE);
        }
        // An empty sub-title is treated like null and hides the view.
        if(subTitle!=null&&!subTitle.equals("")){
            tvGroupType.setVisibility(View.VISIBLE);
            tvGroupType.setText(subTitle);
        }else {
            tvGroupType.setVisibility(View.GONE);
        }

        // The essence icon is visible when isGood is true and GONE otherwise.
        helper.setGone(R.id.iv_essence,isGood);
    }

    /**
     * A fresh ItemImgsAdapter is built over the full URL list on every bind; a list that
     * AppUtil.isEmpty reports as empty hides the grid instead.
     */
    private void bindImageGrid(GridView gridView, List<String> items) {
        if(AppUtil.isEmpty(items)){
            gridView.setVisibility(View.GONE);
        }else {
            ItemImgsAdapter adapter = new ItemImgsAdapter(mContext,items,items.size(),false);
            gridView.setAdapter(adapter);
            gridView.setVisibility(View.VISIBLE);
        }
    }
}
