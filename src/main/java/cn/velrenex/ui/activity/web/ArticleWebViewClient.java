/*
 * WebView client for the article page. Link clicks go through activity.loadUrl, a load error
 * clears urlLoaded, and onPageFinished reads that flag to show either the article or the
 * no-network layout.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文章页：链接在本页打开；载入完成后注入图片脚本并显示正文（话题和新闻还显示底栏），出错时显示无网络页
 */
class ArticleWebViewClient extends WebViewClient {
    private final ArticleDetailedActivity activity;

    ArticleWebViewClient(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView's own navigation, leaving the load to the activity.
        activity.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.urlLoaded = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading image is stopped and hidden for both outcomes.
        activity.loadingImageView.clearAnimation();
        activity.loadingImageView.setVisibility(View.GONE);
        if (activity.urlLoaded) {
            activity.nonet_layout.setVisibility(View.GONE);
            activity.article_webview.setVisibility(View.VISIBLE);
            // The script is injected only on success, after the web view is made visible.
            activity.injectScript();
            // The bottom bar is shown only for FROM_TOPIC or FROM_NEWS; other sources leave its
            // visibility as it was.
            if (activity.articleFrom == ArticleDetailedActivity.FROM_TOPIC
                    || activity.articleFrom == ArticleDetailedActivity.FROM_NEWS) {
                activity.article_bottom_layout.setVisibility(View.VISIBLE);
            }
        } else {
            activity.article_webview.setVisibility(View.GONE);
            activity.nonet_layout.setVisibility(View.VISIBLE);
        }
    }
}
