/*
 * Binds a mixed list of article rows and opens the article web page on tap. convert and the click
 * listener both branch on the element type: SearchResultBean rows read title, images and the
 * nested article link, and anything else is cast to FoundBean. Data enters through setData, which
 * copies into a new list. Taps only work after init has run, either directly or through
 * openLoadAnimation or setListeners.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.FoundBean;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.web.ArticleWebActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文章列表：封面、标题和发布时间。条目是 FoundBean，搜索结果里是 SearchResultBean。
 * init()（或 openLoadAnimation()、setListeners()）设置点击，点文章打开文章页。
 */
public class ArticleAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public ArticleAdapter() {
        // Starts with an empty, mutable list so setNewData and item access work before any data
        // arrives.
        super(R.layout.item_image_title_info, new ArrayList<Object>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        if (item instanceof SearchResultBean) {
            SearchResultBean bean = (SearchResultBean) item;
            // Only the first image is shown; a null or empty image list passes null to the loader.
            ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), bean.images == null || bean.images.isEmpty() ? null : bean.images.get(0));
            helper.setText(R.id.row_title, bean.title);
            helper.setText(R.id.row_info, bean.publicTime);
            return;
        }
        // Any element that is not a SearchResultBean must be a FoundBean, or this cast throws.
        FoundBean bean = (FoundBean) item;
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.row_image), bean.art_img);
        helper.setText(R.id.row_title, bean.art_title);
        helper.setText(R.id.row_info, bean.friendly_date);
    }

    public void setData(List<?> data) {
        // Copies the incoming list into a new ArrayList<Object>, so a list of any element type is
        // accepted and later changes to the caller's list do not reach the adapter.
        setNewData(new ArrayList<Object>(data));
    }

    public void init() {
        // Each call installs a new listener that replaces the previous one, so calling init more
        // than once is harmless.
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof SearchResultBean) {
                    SearchResultBean result = (SearchResultBean) item;
                    Intent intent = new Intent(mContext, ArticleWebActivity.class);
                    // A search result without an article sends a null URL.
                    intent.putExtra(BaseH5Activity.EXTRA_URL, result.article == null ? null : result.article.artRefer);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                    intent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                    intent.putExtra(BaseH5Activity.EXTRA_ID, result.id);
                    intent.putExtra(BaseH5Activity.EXTRA_TITLE, result.title);
                    mContext.startActivity(intent);
                    return;
                }
                FoundBean bean = (FoundBean) item;
                // A null item ends the tap without opening anything.
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(mContext, ArticleWebActivity.class);
                // FoundBean rows also pass the cover image and reuse the article link as the share
                // URL.
                intent.putExtra(BaseH5Activity.EXTRA_URL, bean.art_refer);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_FULL_SCREEN, true);
                intent.putExtra(BaseH5Activity.EXTRA_ID, bean.id);
                intent.putExtra(BaseH5Activity.EXTRA_TITLE, bean.art_title);
                intent.putExtra(BaseH5Activity.EXTRA_IMAGE, bean.art_img);
                intent.putExtra(BaseH5Activity.EXTRA_SHARE_URL, bean.art_refer);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void openLoadAnimation() {
        init();
    }

    public void setListeners() {
        init();
    }
}
