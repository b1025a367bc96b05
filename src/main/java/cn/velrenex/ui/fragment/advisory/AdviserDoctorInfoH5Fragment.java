/*
 * Shows one web page inside a ProgressWebView. newInstance stores the URL, initView enables
 * JavaScript and loads the page, and the same view is handed to ScrollableHelper as the scroll
 * target.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.webkit.WebViewClient;

import cn.velrenex.R;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.layout.ScrollableHelper;
import cn.velrenex.view.ProgressWebView;

/**
 * 顾问医生详情的“医生风采”页：打开医生的介绍网页
 */
public class AdviserDoctorInfoH5Fragment extends BaseHaoFragment implements ScrollableHelper.ScrollableContainer {

    private ProgressWebView web_view;
    /**
     * Starts empty and newInstance turns null into empty, so loadUrl never gets null.
     */
    private String url = "";

    public static AdviserDoctorInfoH5Fragment newInstance(String url) {
        AdviserDoctorInfoH5Fragment fragment = new AdviserDoctorInfoH5Fragment();
        fragment.url = url == null ? "" : url;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_advisory_web;
    }

    @Override
    protected void initView(View rootView) {
        web_view = (ProgressWebView) rootView.findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to an
        // external browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(url);
    }

    @Override
    public View getScrollableView() {
        return web_view;
    }

    @Override
    public void onDestroyView() {
        // Destroyed before super.onDestroyView, while web_view still refers to the view that
        // initView found.
        web_view.destroy();
        super.onDestroyView();
    }
}
