/*
 * When an image in a reply's image grid is tapped, opens ZoomableImageActivity with the reply's
 * full image list. The activity is started from the adapter's mContext.
 */
package cn.velrenex.ui.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.dao.ArticleReplyBean;

/**
 * 点回复里的图片，从点中的那张开始看大图。
 */
class ReplyImageClickListener implements AdapterView.OnItemClickListener {
    private final GroupArticleDetailAdapter adapter;
    private final ArticleReplyBean bean;

    ReplyImageClickListener(GroupArticleDetailAdapter adapter, ArticleReplyBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(adapter.mContext, ZoomableImageActivity.class);
        intent.putExtra("img_urls", bean.imgs);
        // The tapped grid position becomes the start index, so the grid must list images in the
        // same order as bean.imgs.
        intent.putExtra("img_position", position);
        adapter.mContext.startActivity(intent);
    }
}
