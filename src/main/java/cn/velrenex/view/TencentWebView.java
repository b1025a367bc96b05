/*
 * Subclass of the X5 WebView that adds a thin horizontal ProgressBar as its own child and installs
 * a WebChromeClient that drives it. The bar stays hidden until startProgress resets and shows it.
 * Progress updates then advance the bar, and reaching 100 hides it again. Page titles are passed
 * to the optional Callback after the SDK has handled them.
 */
package cn.velrenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * X5 内核的 WebView，顶部带加载进度条，收到网页标题时回调
 */
public class TencentWebView extends WebView {

    public interface Callback {
        void onReceivedTitle(String title);
    }

    private ProgressBar progressBar;
    private Callback callback;

    public TencentWebView(Context context) {
        this(context, null);
    }

    public TencentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3dp in pixels; at density 3 the bar is 9 px tall.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        progressBar.setVisibility(GONE);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Installed here, so a caller who sets another WebChromeClient replaces it and loses both
        // the progress bar and the title callback.
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the progress only moves the bar and never makes it visible, so nothing
                // shows unless startProgress was called.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                } else {
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.onReceivedTitle(title);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 开始加载网页时显示进度条
     */
    public void startProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(VISIBLE);
    }
}
