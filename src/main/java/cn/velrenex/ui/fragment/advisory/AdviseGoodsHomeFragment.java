/*
 * Shows one banner link and a horizontal strip of child links taken from an AdviseGoodsBean.
 * Tapping any of them logs a "hospital_ad" event labelled with the link's title and opens its link
 * in BaseH5Activity. newInstance and refreshData copy the bean's childs into childLinks and its
 * father into topLink. initView runs once the views are bound and builds the adapter over that
 * same list, so a later refresh only has to notify it.
 */
package cn.velrenex.ui.fragment.advisory;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.AdviseGoodsBean;
import cn.velrenex.dao.LinkBean;
import cn.velrenex.ui.activity.web.BaseH5Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AdviseGoodsHomeFragment extends BaseHaoFragment{
    @Bind(R.id.rv_main)
    RecyclerView rv_main;
    @Bind(R.id.iv_top)
    SimpleDraweeView iv_top;

    /**
     * initView hands this exact list to the adapter, so it is changed in place with clear and
     * addAll rather than replaced; a new list object would leave the adapter showing the old rows.
     */
    private List<LinkBean> childLinks = new ArrayList<>();
    /**
     * Null when the bean has no father; then the banner image is not loaded and banner taps are
     * ignored.
     */
    private LinkBean topLink;

    private BaseQuickAdapter<LinkBean, BaseViewHolder> adapter;

    public static AdviseGoodsHomeFragment newInstance(AdviseGoodsBean feeds) {
        AdviseGoodsHomeFragment newInstance = new AdviseGoodsHomeFragment();
        // feeds.childs must not be null, since addAll throws on a null collection.
        newInstance.childLinks.addAll(feeds.childs);
        newInstance.topLink = feeds.father;
        return newInstance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advise_goods;
    }

    /**
     * Does nothing when topLink is not set, because its title is read for the event label before
     * the intent is built.
     */
    @OnClick(R.id.iv_top)
    public void onClick(){
        if (topLink == null) {
            return;
        }
        StatisticsUtil.logEventWithLabel(mContext, "hospital_ad", topLink.title);
        Intent intent = new Intent(mContext, BaseH5Activity.class);
        // If setting the extra throws, the tap is dropped without opening a page, though the event
        // has already been logged.
        try {
            intent.putExtra(BaseH5Activity.KEY_URL,
                    topLink.link);
        } catch (Exception e) {
            return;
        }
        intent.putExtra(BaseH5Activity.KEY_FLAG, true);
        startActivity(intent);
    }

    @Override
    protected void initView() {
        // Each row uses item_adv_goods and is filled with the link's title, price and image.
        adapter = new BaseQuickAdapter<LinkBean, BaseViewHolder>(R.layout.item_adv_goods, childLinks) {
            @Override
            protected void convert(BaseViewHolder holder, LinkBean entity) {
                holder.setText(R.id.tv_goods_title, entity.title)
                        .setText(R.id.tv_goods_money, entity.price);
                ImageLoader.displayImage(
                        (SimpleDraweeView) holder.getView(R.id.sv_goods_img),
                        entity.img);
            }
        };
        // Horizontal and not reversed, so items run left to right in list order.
        rv_main.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_main.setAdapter(adapter);
        rv_main.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes childLinks directly, which is valid because the adapter was
                // built over this same list.
                StatisticsUtil.logEventWithLabel(mContext, "hospital_ad", childLinks.get(position).title);
                Intent intent = new Intent(mContext, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.KEY_URL, childLinks.get(position).link);
                intent.putExtra(BaseH5Activity.KEY_FLAG, true);
                mContext.startActivity(intent);
            }
        });

        // newInstance stores topLink before any view exists, so the banner image can first be
        // loaded here.
        if (topLink != null){
            ImageLoader.displayImage(iv_top, topLink.img);
        }
    }

    public void refreshData(AdviseGoodsBean feeds){
        childLinks.clear();
        childLinks.addAll(feeds.childs);
        topLink = feeds.father;
        // The null check lets refreshData run before initView has built the adapter; the new rows
        // then show once the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (topLink != null) {
            ImageLoader.displayImage(iv_top, topLink.img);
        }
    }

    @Override
    protected boolean useLazyLoad() {
        return false;
    }
}
