/*
 * WebView client for the question-help page. Links load in the same view and an error clears the
 * activity's firstLoad flag. onPageFinished shows the page while the flag is true and the
 * no-network layout otherwise.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 说明页：链接在本页打开；第一次载入出错时显示无网络页
 */
class QuestionHelpWebViewClient extends WebViewClient {
    private final QuestionHelpActivity activity;

    QuestionHelpWebViewClient(QuestionHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This client never sets firstLoad back to true.
        activity.firstLoad = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (activity.firstLoad) {
            activity.nonetLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.GONE);
            activity.nonetLayout.setVisibility(View.VISIBLE);
        }
    }
}
