/*
 * When the gamble page's WebView starts a download, the URL is handed to an ACTION_VIEW intent
 * instead of being fetched; the header, type and length arguments are ignored.
 */
package cn.velrenex.ui.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 抽奖页里的下载链接交给系统浏览器
 */
class GambleDownloadListener implements DownloadListener {
    private final GambleActivity activity;

    GambleDownloadListener(GambleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
