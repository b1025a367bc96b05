/*
 * Opens ShowWebImageActivity on a tap. It passes the article view's whole picList as one
 * comma-joined string and the view's own index as the start position, using the view's context to
 * start the activity.
 */
package cn.velrenex.view.imageview;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.ui.activity.other.ShowWebImageActivity;

/**
 * 点击文章里的图片，打开大图浏览并定位到这一张
 */
class ImageClickListener implements View.OnClickListener {

    private final ArticleImageView imageView;

    ImageClickListener(ArticleImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(imageView.context, ShowWebImageActivity.class);
        intent.putExtra(ShowWebImageActivity.EXTRA_IMAGE_URLS, TextUtils.join(",", imageView.picList));
        intent.putExtra(ShowWebImageActivity.EXTRA_POSITION, imageView.index);
        imageView.context.startActivity(intent);
    }
}
