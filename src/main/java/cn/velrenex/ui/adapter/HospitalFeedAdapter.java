/*
 * Builds a mixed feed of hospital articles and adverts. The constructor maps item types 1, 2 and 6
 * to layouts and sets one click handler that opens each item's link through CarouselLoader.
 * convert dispatches on runtime class, not view type: HospitalFeedBean goes to convertFeed, which
 * uses the view type to choose between a single image and an image grid, and HomeAdvertBean goes
 * to convertAdvert, which always uses the small-image advert variant. Items of any other class are
 * left unbound.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;
import cn.velrenex.dao.HomeAdvertBean;
import cn.velrenex.dao.HospitalFeedBean;
import cn.velrenex.util.helper.CarouselLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 医院首页的案例 feed：类型 1 标题配一张小图，类型 2 标题配多图，类型 6 为插入的广告。
 * 点条目打开它的链接。
 */
public class HospitalFeedAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public HospitalFeedAdapter() {
        super(new ArrayList<MultiItemEntity>());
        addItemType(1, R.layout.item_feed_style_small_img);
        addItemType(2, R.layout.item_feed_style_many_img);
        addItemType(6, R.layout.item_feed_style_advert);
        setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's class, not its view type, decides how the link and its arguments are
                // built.
                Object item = adapter.getItem(position);
                if (item instanceof HospitalFeedBean) {
                    HospitalFeedBean bean = (HospitalFeedBean) item;
                    // The first image, or an empty string when there are none, is passed along
                    // with url and title.
                    CarouselLoader.open(mContext, bean.url, bean.title, ListUtil.isEmpty(bean.images) ? "" : bean.images.get(0));
                } else if (item instanceof HomeAdvertBean) {
                    HomeAdvertBean bean = (HomeAdvertBean) item;
                    // The advert's url wins and an empty url falls back to slink; its images
                    // string is passed whole, not split.
                    CarouselLoader.open(mContext, TextUtils.isEmpty(bean.url) ? bean.slink : bean.url, bean.title, bean.images);
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof HospitalFeedBean) {
            convertFeed(helper, (HospitalFeedBean) item);
        } else if (item instanceof HomeAdvertBean) {
            convertAdvert(helper, (HomeAdvertBean) item);
        }
    }

    private void convertFeed(BaseViewHolder helper, HospitalFeedBean bean) {
        ((DraweeTextView) helper.getView(R.id.tv_title)).setText(bean.title);
        helper.setText(R.id.tv_author, bean.source);
        // A missing extra counts as zero visits.
        int visitCount = bean.extra == null ? 0 : bean.extra.visitCount;
        helper.setText(R.id.tv_count, visitCount + "人阅读");
        // "0人阅读" never shows; the count is hidden unless there was at least one visit.
        helper.setGone(R.id.tv_count, visitCount > 0);
        if (helper.getItemViewType() == 2) {
            // Type 2 rows get a new ItemImgsAdapter for the grid on every bind.
            GridView gv_imgs = helper.getView(R.id.gv_imgs);
            if (ListUtil.isEmpty(bean.images)) {
                gv_imgs.setVisibility(View.GONE);
            } else {
                gv_imgs.setVisibility(View.VISIBLE);
                gv_imgs.setAdapter(new ItemImgsAdapter(mContext, bean.images, 3));
                // The grid is made non-clickable and disabled, so it does not react to taps on its
                // own images.
                gv_imgs.setClickable(false);
                gv_imgs.setEnabled(false);
            }
        } else {
            // Type 1 rows show the image only when the first entry exists and is non-empty.
            boolean hasImage = ListUtil.isNotEmpty(bean.images) && !TextUtils.isEmpty(bean.images.get(0));
            helper.setGone(R.id.iv_img, hasImage);
            if (hasImage) {
                ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_img), bean.images.get(0));
            }
        }
    }

    private void convertAdvert(BaseViewHolder helper, HomeAdvertBean bean) {
        // Only the small-image variant of the advert layout is used; the big-image block is always
        // hidden.
        helper.setGone(R.id.ll_advert_big_img, false);
        helper.setGone(R.id.ll_advert_small_img, true);
        ((DraweeTextView) helper.getView(R.id.tv_small_title)).setText(bean.title);
        // images is a comma-separated string and the first entry is shown, e.g. "a.png,b.png"
        // gives "a.png".
        String image = TextUtils.isEmpty(bean.images) ? "" : bean.images.split(",")[0];
        helper.setGone(R.id.iv_small_img, !TextUtils.isEmpty(image));
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.load((SimpleDraweeView) helper.getView(R.id.iv_small_img), image);
        }
        // The left label is set only when publicityType is non-empty.
        if (bean.extra != null && !TextUtils.isEmpty(bean.extra.publicityType)) {
            helper.setText(R.id.tv_small_left, bean.extra.publicityType);
        }
        // A visit count of zero or less gives an empty right label rather than hiding the view.
        helper.setText(R.id.tv_small_right, bean.visit_count > 0 ? bean.visit_count + "人阅读" : "");
    }
}
