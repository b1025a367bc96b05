/*
 * WebView for HTML article bodies that never navigates in place: every link the page tries to open
 * is handed to DeepLinkUtil.routeLink.
 */
package cn.velrenex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.velrenex.util.banner.DeepLinkUtil;

/**
 * 显示文章正文（HTML）的 WebView；正文中的链接按 DeepLinkUtil 打开
 */
public class WebAView extends WebView {

    public WebAView(Context context) {
        super(context);
        init();
    }

    public WebAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty title and image are passed because a body link carries none; returning
                // true stops the WebView from loading the URL itself.
                DeepLinkUtil.routeLink(getContext(), url, "", "");
                return true;
            }
        });
    }

    /**
     * 加载正文 HTML
     */
    public void ALinks(String html) {
        // A null body is loaded as an empty page rather than passed through.
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
