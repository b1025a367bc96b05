/*
 * Forwards every page title the ProgressWebView reports straight to the activity's setTitle, with
 * no check of its own.
 */
package cn.velrenex.ui.activity.web;

import cn.velrenex.view.ProgressWebView;

/**
 * 网页标题到了：没有传入标题时用网页标题
 */
class ArticleCallback implements ProgressWebView.Callback {
    private final ArticleDetailedActivity activity;

    ArticleCallback(ArticleDetailedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(String title) {
        activity.setTitle(title);
    }
}
