/*
 * WebView client for the gamble page that tracks load success in the activity's loaded flag. Link
 * clicks set the flag and load in place, errors clear it, and onPageFinished shows either the page
 * or the no-network layout.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 抽奖页：链接在本页打开；载入出错时显示无网络页
 */
class GambleWebViewClient extends WebViewClient {
    private final GambleActivity activity;

    GambleWebViewClient(GambleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loaded = true;
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.loaded = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.loaded) {
            activity.noNetLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.GONE);
            activity.noNetLayout.setVisibility(View.VISIBLE);
            // Reset after the error view is shown, so the next load starts out counted as
            // successful.
            activity.loaded = true;
        }
    }
}
