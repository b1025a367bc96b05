/*
 * Binds goods and service search results into item_service_or_goods rows, highlighting the keyword
 * in names, and opens a service or goods detail page on tap. The shown price starts as salePrice.
 * It is then replaced by min_price when the goods' extra JSON marks the item as a service.
 * setKeyword should be called before a refresh, and setListeners once after construction.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.dao.GoodsDetailInfoBean;
import cn.velrenex.dao.SearchResultBean;
import cn.velrenex.ui.activity.advisory.GoodsDetailActivity;
import cn.velrenex.ui.activity.advisory.ServicesDetailActivity;
import cn.velrenex.util.SpanHighlighter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceGoodsAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    /**
     * Search term read during binding to highlight names; rows bound before it changes keep the
     * old highlight.
     */
    private String keyword;

    public ServiceGoodsAdapter() {
        super(R.layout.item_service_or_goods, new ArrayList<SearchResultBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        // The avatar is cleared when there are no images, so a reused row never shows the previous
        // item's picture.
        if(ListUtil.isNotEmpty(item.images)){
            ImageLoader.loadAvatar((SimpleDraweeView) helper.getView(R.id.iv_avatar), item.images.get(0));
        }else {
            ((SimpleDraweeView) helper.getView(R.id.iv_avatar)).setImageURI((Uri) null);
        }
        // Hands keyword, title and the pink2 color to SpanHighlighter, so the name can show the
        // matched term in color.
        helper.setText(R.id.tv_name,SpanHighlighter.highlightText(keyword, item.title, mContext.getResources().getColor(R.color.pink2)));
        if(item.goods!=null){
            helper.setText(R.id.tv_content,item.goods.title);
            helper.setText(R.id.tv_price,"¥"+item.goods.salePrice);
            if (!TextUtils.isEmpty(item.goods.extra)) {
                // extra is a JSON string parsed into GoodsExtra on every bind of the row.
                Gson gson = new Gson();
                GoodsDetailInfoBean.GoodsExtra extra = gson.fromJson(item.goods.extra, GoodsDetailInfoBean.GoodsExtra.class);
                // The price is overridden only when goods_type is "service" and min_price is
                // non-empty; otherwise the salePrice text set above stays.
                if (extra != null && TextUtils.equals(extra.goods_type, "service")&&!TextUtils.isEmpty(extra.min_price)) {
                    //[￥xxx￥]
                    if (extra.min_price.startsWith("￥")) {
                        // When the value starts with the ￥ sign, its first and last characters are
                        // dropped, e.g. "￥199￥" becomes "199" and shows as "¥199".
                        extra.min_price = extra.min_price.substring(1, extra.min_price.length() - 1);
                    }
                    helper.setText(R.id.tv_price,"¥"+extra.min_price);
                }
            }
            // Commas in tagNames become two spaces, e.g. "a,b" shows "a  b"; with no tags the view
            // is hidden.
            if(!TextUtils.isEmpty(item.goods.tagNames)){
                helper.setText(R.id.tv_goods_tags,item.goods.tagNames.replaceAll(",","  "));
                helper.setGone(R.id.tv_goods_tags,true);
            }else {
                helper.setGone(R.id.tv_goods_tags,false);
            }
        }else {
            // Without goods data every goods field is blanked, so a reused row shows none of the
            // previous item's values.
            helper.setText(R.id.tv_content,"");
            helper.setText(R.id.tv_price,"");
            helper.setText(R.id.tv_goods_tags,"");
            helper.setGone(R.id.tv_goods_tags,false);
        }

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Splits a comma-separated URL string and shows at most the first three in the grid, e.g.
     * "a,b,c,d" gives [a,b,c]; null or empty input hides the grid.
     */
    public void setGridImages(GridView gv_imgs, String imgs) {
        if (TextUtils.isEmpty(imgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }
        List<String> tempImgs = Arrays.asList(imgs.split("[,]"));
        if (ListUtil.isEmpty(tempImgs)) {
            gv_imgs.setVisibility(View.GONE);
            return;
        }

        if (tempImgs.size() > 3) {
            tempImgs = tempImgs.subList(0, 3);
        }

        gv_imgs.setAdapter(new ItemImgsAdapter(mContext, tempImgs, 3, true));
        gv_imgs.setVisibility(View.VISIBLE);
    }

    public void setListeners(){
        ServiceGoodsAdapter mAdapter = this;
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SearchResultBean mTeam = (SearchResultBean) adapter.getItem(position);
                if (mTeam == null)
                    return;
                Intent intent = null;
                // Routing reads goods.goodsType, not the parsed extra. "service" opens
                // ServicesDetailActivity with "service_goods_id", and anything else, including
                // missing goods, opens GoodsDetailActivity with "goods_id".
                if (mTeam.goods != null && mTeam.goods.goodsType != null && mTeam.goods.goodsType.equals("service")) {
                    intent = new Intent(mContext, ServicesDetailActivity.class);
                    intent.putExtra("service_goods_id", mTeam.id);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", mTeam.id);
                    mContext.startActivity(intent);
                }
            }
        });

    }
}
