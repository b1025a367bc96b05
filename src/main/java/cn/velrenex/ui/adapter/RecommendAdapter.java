/*
 * Binds recommended NewMyInfoBean items from the constructor's list into two layouts: type 0 for
 * an article row and type 1 for a single-image card. convert dispatches on the view type to
 * convertArticle or convertOneImage. Both branch on extra.videoType being "shortVideo", which
 * shows their zhibo badge, and both otherwise bind the title, visit count and author.
 */
package cn.velrenex.ui.adapter;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.NewMyInfoBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/*推荐列表*/
public class RecommendAdapter extends BaseMultiItemQuickAdapter<NewMyInfoBean, BaseViewHolder>  {

    /**
     * Items whose getItemType returns 0 use the article layout, and items returning 1 use the
     * one-image layout.
     */
    public RecommendAdapter(List<NewMyInfoBean> beanList) {
        super(beanList);
        addItemType(0,R.layout.recommend_item_article);
        addItemType(1,R.layout.recommend_item_oneimg);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMyInfoBean item) {
        // A view type other than 0 or 1 binds nothing.
        switch (helper.getItemViewType()){
            case 0: //文章
                convertArticle(helper,item);
                break;
            case 1: //一张图
                convertOneImage(helper,item);
                break;
        }
    }

    private void convertArticle(BaseViewHolder helper, NewMyInfoBean mBean){

        if (mBean != null) {
            // Only a "shortVideo" videoType shows item_article_zhibo; every other case hides it,
            // so recycled rows do not keep the badge. The author name and avatar are skipped when
            // getAuthor is null.
            if (mBean.getExtra()!=null && mBean.getExtra().getVideoType()!=null && mBean.getExtra().getVideoType().equals("shortVideo")){
                helper.setText(R.id.item_article_title , mBean.getTitle());
                helper.setText(R.id.item_article_num ,""+ mBean.getVisitCount());

                if (mBean.getAuthor()!=null){
                    helper.setText(R.id.item_article_username, mBean.getAuthor().getName());
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_article_usericon), mBean.getAuthor().getAvatar());
                }
                helper.setGone(R.id.item_article_zhibo,true);

            }else {
                helper.setText(R.id.item_article_title ,String.valueOf( mBean.getTitle()));
                helper.setText(R.id.item_article_num ,String.valueOf( mBean.getVisitCount()));
                if (mBean.getAuthor()!=null){
                    helper.setText(R.id.item_article_username, mBean.getAuthor().getName());
                    ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_article_usericon), mBean.getAuthor().getAvatar());
                }
                helper.setGone(R.id.item_article_zhibo,false);
            }

        }


    }

    private void convertOneImage(BaseViewHolder helper, NewMyInfoBean mBean){

        if (mBean != null) {
            if (mBean.getExtra()!=null && mBean.getExtra().getVideoType()!=null && mBean.getExtra().getVideoType().equals("shortVideo")){

                SimpleDraweeView mSimple_image = (SimpleDraweeView) helper.getView(R.id.item_img);
                // The ratio is reset to 0.8 before loading so a recycled view does not keep an
                // earlier ratio. When both video dimensions are non-zero, width over height is
                // used with a floor of 0.8, and the non-zero check also avoids dividing by zero.
                // Example: 720x1280 gives 0.5625, which becomes 0.8, while 1280x720 keeps 1.78.
                mSimple_image.setAspectRatio(0.8f);
                if (mBean.getImages()!=null&&mBean.getImages().size()>0){
                    ImageLoader.loadImage(mSimple_image,mBean.getImages().get(0));
                    if (mBean.getExtra().getVideoWidth()!=0 && mBean.getExtra().getVideoHeight()!=0){
                        float aspectRatio =  (float)mBean.getExtra().getVideoWidth()/(float)mBean.getExtra().getVideoHeight();
                        mSimple_image.setAspectRatio(aspectRatio < 0.8f ? 0.8f : aspectRatio);
                    }

                }
                helper.setText(R.id.item_title,mBean.getTitle());
                helper.setGone(R.id.item_zhibo,true);
                ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_usericon), mBean.getAuthor().getAvatar());
                helper.setText(R.id.item_one_username,mBean.getAuthor().getName());
                helper.setText(R.id.item_num,""+mBean.getVisitCount());

            }else {
                SimpleDraweeView mSimple_image = (SimpleDraweeView) helper.getView(R.id.item_img);
                mSimple_image.setAspectRatio(0.8f);
                if (mBean.getImages()!=null&&mBean.getImages().size()>0){
                    ImageLoader.loadImage(mSimple_image,mBean.getImages().get(0));
                    // Here extra may be null because this branch is also taken without it, so it
                    // is checked before the dimensions are read.
                    if (mBean.getExtra()!=null && mBean.getExtra().getVideoWidth()!=0 && mBean.getExtra().getVideoHeight()!=0){
                        float aspectRatio =  (float)mBean.getExtra().getVideoWidth()/(float)mBean.getExtra().getVideoHeight();
                        mSimple_image.setAspectRatio(aspectRatio < 0.8f ? 0.8f : aspectRatio);
                    }

                }
                helper.setText(R.id.item_title,mBean.getTitle());
                ImageLoader.loadImage((SimpleDraweeView)helper.getView(R.id.item_usericon), mBean.getAuthor().getAvatar());
                helper.setText(R.id.item_one_username,mBean.getAuthor().getName());
                helper.setText(R.id.item_num,""+mBean.getVisitCount());
                helper.setGone(R.id.item_zhibo,false);
            }


        }

    }
}
