/*
 * WebView that adds a 3dp horizontal progress bar at its top-left. It installs its own
 * WebChromeClient to drive the bar and to pass page titles to an optional Callback. A WebView
 * keeps only one chrome client, so a later setWebChromeClient call replaces this one and both
 * features stop.
 */
package cn.velrenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 顶部带加载进度条的 WebView，收到网页标题时回调
 */
public class ProgressWebView extends WebView {

    public interface Callback {
        void onReceivedTitle(String title);
    }

    private ProgressBar progressBar;
    private Callback callback;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's LayoutParams take width, height, x and y, so the bar is placed at 0, 0 across
        // the full width.
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides; any lower value shows it again, so a new load after a
                // finished one brings the bar back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    if (progressBar.getVisibility() == GONE)
                        progressBar.setVisibility(VISIBLE);
                    // Progress runs from 0 to 100, matching ProgressBar's default maximum.
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles that arrive before setCallback are dropped; the callback can be set or
                // cleared at any time.
                if (callback != null) {
                    callback.onReceivedTitle(title);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
