/*
 * Binds HomeRecomBean items for the home recommendation list, where an item without a type stands
 * for the daily-task row. It also manages an optional footer loading view: setLoadingView adds it
 * as a footer, and loadComplete removes all footers once loading more has finished.
 */
package cn.velrenex.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.HomeRecomBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * 首页推荐列表：图片、标题。没有类型的一行是每日任务行，显示已完成的任务数。
 */
public class RecomAdapter extends BaseQuickAdapter<HomeRecomBean, BaseViewHolder> {
    private View loadingView;

    public RecomAdapter() {
        super(R.layout.item_recom, new ArrayList<HomeRecomBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecomBean item) {
        // Returns early, so the daily-task row never reads the title, topic or image.
        if (item.getType() == null) {
            helper.setText(R.id.tv_title, "每日任务");
            // A negative count leaves the line blank; a count of 2 shows 已完成2个任务.
            helper.setText(R.id.tv_content, item.getCompleteCount() < 0 ? "" : "已完成" + item.getCompleteCount() + "个任务");
            helper.setGone(R.id.iv_img, false);
            return;
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getTopic() == null ? "" : item.getTopic().sub_title);
        // The image view is hidden when the URL is empty, but the load call still runs.
        helper.setGone(R.id.iv_img, !TextUtils.isEmpty(item.getObj_img()));
        ImageLoader.loadImage((SimpleDraweeView) helper.getView(R.id.iv_img), item.getObj_img());
    }

    /**
     * 加载更多时显示在列表底部的视图
     */
    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        addFooterView(loadingView);
    }

    /**
     * 没有更多了：停止加载更多并去掉底部的加载视图
     */
    public void loadComplete() {
        super.loadComplete();
        if (loadingView != null) {
            // Removes every footer, not only loadingView, and clears the field so the next
            // loadComplete does nothing.
            removeAllFooterView();
            loadingView = null;
        }
    }
}
