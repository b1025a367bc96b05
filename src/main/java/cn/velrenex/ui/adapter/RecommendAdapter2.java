/*
 * Binds ReommemdBean recommendations in a BaseMultiItemQuickAdapter, which picks each row's layout
 * from the item's type. Type 0 uses the article layout and type 1 the one-image card. convert
 * switches on the row's view type to the matching bind method. Both methods show the video mark
 * only for items whose extra reports a short video.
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
 * Recommendation list for ReommemdBean, laid out like RecommendAdapter: type 0 is an article row,
 * type 1 a card with one image. Short videos show the live/video mark.
 */
public class RecommendAdapter2 extends BaseMultiItemQuickAdapter<ReommemdBean, BaseViewHolder> {

    public RecommendAdapter2(List<ReommemdBean> beanList) {
        super(beanList);
        // Each item reports its type through the library's multi-item interface, and that value
        // picks which of these layouts the row uses.
        addItemType(0, R.layout.recommend_item_article);
        addItemType(1, R.layout.recommend_item_oneimg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReommemdBean item) {
        // Any other view type binds nothing.
        switch (helper.getItemViewType()) {
            case 0: //文章
                convertArticle(helper, item);
                break;
            case 1: //一张图
                convertOneImage(helper, item);
                break;
        }
    }

    private boolean isShortVideo(ReommemdBean bean) {
        // A missing extra counts as not a short video, and the literal-first equals also accepts a
        // null video type.
        return bean.getExtra() != null && "shortVideo".equals(bean.getExtra().getVideoType());
    }

    private void convertArticle(BaseViewHolder helper, ReommemdBean mBean) {
        helper.setText(R.id.item_article_title, String.valueOf(mBean.getTitle()));
        helper.setText(R.id.item_article_num, String.valueOf(mBean.getVisitCount()));
        // Without an author, the name and avatar views are left as they were.
        if (mBean.getAuthor() != null) {
            helper.setText(R.id.item_article_username, mBean.getAuthor().getName());
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_article_usericon), mBean.getAuthor().getAvatar());
        }
        helper.setGone(R.id.item_article_zhibo, isShortVideo(mBean));
    }

    private void convertOneImage(BaseViewHolder helper, ReommemdBean mBean) {
        SimpleDraweeView mSimple_image = (SimpleDraweeView) helper.getView(R.id.item_img);
        // Fresco's aspect ratio is width divided by height, so a 200px-wide image becomes 250px
        // tall.
        mSimple_image.setAspectRatio(0.8f);
        // Only the first image is used as the cover; a null or empty list loads nothing.
        if (mBean.getImages() != null && mBean.getImages().size() > 0) {
            ImageLoader.loadImage(mSimple_image, mBean.getImages().get(0));
        }
        helper.setText(R.id.item_title, mBean.getTitle());
        if (mBean.getAuthor() != null) {
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.item_usericon), mBean.getAuthor().getAvatar());
            helper.setText(R.id.item_one_username, mBean.getAuthor().getName());
        }
        // Concatenation with "" turns the numeric visit count into text.
        helper.setText(R.id.item_num, "" + mBean.getVisitCount());
        helper.setGone(R.id.item_zhibo, isShortVideo(mBean));
    }
}
