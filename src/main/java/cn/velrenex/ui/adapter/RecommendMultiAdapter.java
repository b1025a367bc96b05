/*
 * Binds recommended articles into two layouts, type 0 without an image and type 1 with one image,
 * chosen by each bean's item type. Both bind methods show the title, author avatar, author name
 * and visit count. Each uses the bean's extra video type to decide whether its zhibo badge is
 * shown, which happens only for "shortVideo", and the two branches in each method differ only in
 * that badge.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.ReommemdBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 文章或者直播加一张图片
 */

    public class RecommendMultiAdapter extends BaseMultiItemQuickAdapter<ReommemdBean, BaseViewHolder> {

        public RecommendMultiAdapter(List<ReommemdBean> data) {
            super(data);
            addItemType(0, R.layout.recommend_item_article);
            addItemType(1, R.layout.recommend_item_oneimg);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReommemdBean item) {
            // Only view types 0 and 1 are registered; any other type falls to default and binds
            // nothing.
            switch (helper.getItemViewType()) {
                case 0:
                    bindArticleItem(helper,item);
                    break;
                case 1:
                    bindOneImgItem(helper,item);
                    break;
                default:
                    break;
            }
        }

        /**
         * 为单图的Item设置数据
         */
        private void bindOneImgItem(BaseViewHolder helper,ReommemdBean reommemdBean) {
            // For a non-null bean, getExtra() and getAuthor() must also be non-null, as both are
            // dereferenced directly.
            if (null!=reommemdBean){
                // The null check comes before equals, so a null video type counts as not a short
                // video.
                if(reommemdBean.getExtra().getVideoType()!=null&&reommemdBean.getExtra().getVideoType().equals("shortVideo")){
                    // A non-null image list must also hold at least one URL, because the first is
                    // read without a size check.
                    if(reommemdBean.getImages()!=null){
                        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_img),reommemdBean.getImages().get(0));
                    }
                    helper.setText(R.id.item_title,reommemdBean.getTitle());
                    ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_usericon),reommemdBean.getAuthor().getAvatar());
                    helper.setText(R.id.item_one_username,reommemdBean.getAuthor().getName());
                    // Concatenating with "" turns the numeric visit count into text, e.g. 305
                    // becomes "305".
                    helper.setText(R.id.item_num,""+reommemdBean.getVisitCount());
                    helper.setGone(R.id.item_zhibo,true);
                }else {
                    if(reommemdBean.getImages()!=null){
                        ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_img),reommemdBean.getImages().get(0));
                    }
                    helper.setText(R.id.item_title,reommemdBean.getTitle());
                    ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_usericon),reommemdBean.getAuthor().getAvatar());
                    helper.setText(R.id.item_one_username,reommemdBean.getAuthor().getName());
                    helper.setText(R.id.item_num,""+reommemdBean.getVisitCount());
                    helper.setGone(R.id.item_zhibo,false);
                }
            }
        }

        /**
         * 为无图或者加一张图的Item设置数据
         */
        private void bindArticleItem(BaseViewHolder helper,ReommemdBean reommemdBean) {
           if(null != reommemdBean){
               // Same short-video test as the one-image row; here it toggles item_article_zhibo,
               // and no image is loaded at all.
               if(reommemdBean.getExtra().getVideoType()!=null&&reommemdBean.getExtra().getVideoType().equals("shortVideo")){
                   helper.setText(R.id.item_article_title,reommemdBean.getTitle());
                   ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_article_usericon),reommemdBean.getAuthor().getAvatar());
                   helper.setText(R.id.item_article_username,reommemdBean.getAuthor().getName());
                   helper.setText(R.id.item_article_num,""+reommemdBean.getVisitCount());
                   helper.setGone(R.id.item_article_zhibo,true);
               }else {
                   helper.setText(R.id.item_article_title,reommemdBean.getTitle());
                   ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_article_usericon),reommemdBean.getAuthor().getAvatar());
                   helper.setText(R.id.item_article_username,reommemdBean.getAuthor().getName());
                   helper.setText(R.id.item_article_num,""+reommemdBean.getVisitCount());
                   helper.setGone(R.id.item_article_zhibo,false);
               }
           }
        }

    }
