/*
 * WebView client for the pay page. Links go through loadPayUrl and an error clears the activity's
 * started flag. onPageFinished hides the loading image, then shows the page or the no-network
 * layout depending on that flag.
 */
package cn.velrenex.ui.activity.web;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页：链接在本页打开；载入完成后收起加载图，出错时显示无网络页
 */
class PayWebViewClient extends WebViewClient {
    private final PayActivity activity;

    PayWebViewClient(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadPayUrl(url);
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Not set back here, so later finished pages keep showing the no-network layout until
        // started is set true elsewhere.
        activity.started = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.loadingImageView.clearAnimation();
        activity.loadingImageView.setVisibility(View.GONE);
        if (activity.started) {
            activity.nonetLayout.setVisibility(View.GONE);
            activity.webView.setVisibility(View.VISIBLE);
        } else {
            activity.webView.setVisibility(View.GONE);
            activity.nonetLayout.setVisibility(View.VISIBLE);
        }
    }
}
