/*
 * When the avatar finishes loading, wraps the bitmap in a BitmapDrawable using the activity's
 * resources and stores it as the fragment's topBackground. It then messages MyInfoHandler, which
 * sets it on the main thread. A null bitmap or a missing activity stops it early.
 */
package cn.velrenex.ui.fragment.my;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像图片取到后做成顶部背景，交给页面的 Handler 在主线程换上
 */
class UserIconLoadListener extends SimpleImageLoadingListener {
    private final NewMyInfoFragment fragment;

    UserIconLoadListener(NewMyInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage == null || fragment.activity == null) {
            return;
        }
        // Stored before the message is sent, so the handler finds it already set.
        fragment.topBackground = new BitmapDrawable(fragment.activity.getResources(), loadedImage);
        fragment.handler.sendEmptyMessage(MyInfoHandler.MSG_TOP_BACKGROUND);
    }
}
