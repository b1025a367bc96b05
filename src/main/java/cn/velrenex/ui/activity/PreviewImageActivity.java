/*
 * Copies the "url" extra to the key ShowWebImageActivity reads, then lets the parent show the
 * image.
 */
package cn.velrenex.ui.activity;

import android.os.Bundle;

import cn.velrenex.ui.activity.other.ShowWebImageActivity;

/**
 * 聊天图片大图：按 url 显示一张网络图片
 */
public class PreviewImageActivity extends ShowWebImageActivity {

    public static final String URL_KEY = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Copied before super.onCreate, so the extra is already in place when the parent starts; a
        // missing url is passed on as null.
        getIntent().putExtra(EXTRA_IMAGE_URLS, getIntent().getStringExtra(URL_KEY));
        super.onCreate(savedInstanceState);
    }
}
