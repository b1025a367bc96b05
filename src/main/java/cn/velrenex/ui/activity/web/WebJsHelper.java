/*
 * Ties an article id to a web page's share flow. bindArticleShare records the id and toggles the
 * article option on the share dialog, and onArticleShared later reads that same stored id to log
 * one share event.
 */
package cn.velrenex.ui.activity.web;

import android.text.TextUtils;

import cn.velrenex.commonhyb.view.dialog.ShareDialog;
import cn.velrenex.ui.base.BaseWebActivity;
import cn.velrenex.util.StatisticsUtil;

/**
 * 网页里的文章分享：有文章 id 时分享面板显示文章分享，分享成功后记一次文章分享
 */
public class WebJsHelper {

    private final BaseWebActivity activity;
    private String articleId;

    public WebJsHelper(BaseWebActivity activity) {
        this.activity = activity;
    }

    public void bindArticleShare(String articleId, ShareDialog shareDialog) {
        this.articleId = articleId;
        shareDialog.setShowArticleShare(!TextUtils.isEmpty(articleId));
    }

    public void onArticleShared() {
        // Nothing is logged when no id was bound or bindArticleShare received a null or empty id.
        if (!TextUtils.isEmpty(articleId)) {
            StatisticsUtil.track(activity, "article_detail", "share", articleId, "article", "");
        }
    }
}
