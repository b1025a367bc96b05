/*
 * Shows one web page in a progress web view. newInstance stores the url both in a field and in the
 * arguments, and initData configures the view's settings and then loads the page.
 */
package cn.velrenex.ui.fragment.home;

import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.view.ProgressWebView;

public class WebFragment extends BaseHaoFragment {

    @Bind(R.id.pwv_WebView)
    ProgressWebView pwv_WebView;

    private String url;

    /**
     * The url is set here and kept in the arguments, and loaded by initData, so create the fragment
     * through this method.
     */
    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        fragment.url = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_web_layout;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Turns on file access and JavaScript, and lets images load from the network
        // automatically.
        pwv_WebView.getSettings().setAllowFileAccess(true);
        pwv_WebView.getSettings().setJavaScriptEnabled(true);
        pwv_WebView.getSettings().setBlockNetworkImage(false);
        pwv_WebView.getSettings().setLoadsImagesAutomatically(true);
        // setMixedContentMode exists only from API 21; compatibility mode blocks insecure scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pwv_WebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A fragment that the system re-creates through the default constructor has no url in the
        // field, so it is read back from the arguments.
        if (url == null && getArguments() != null) {
            url = getArguments().getString("url");
        }
        pwv_WebView.loadUrl(url);
    }

    public class WebBridge {}
}
