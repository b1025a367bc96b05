/*
 * Share dialog for ArticleDetailedActivity. It builds the share action from the activity's current
 * URL, the article title and an optional image, and reports results through the activity's
 * shareListener.
 */
package cn.velrenex.ui.activity.web;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cn.velrenex.commonhyb.view.dialog.ShareDialog;

/**
 * 分享文章：标题、链接和配图，结果交给页面的分享监听
 */
class ArticleShareDialog extends ShareDialog {
    private final ArticleDetailedActivity activity;

    ArticleShareDialog(ArticleDetailedActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public ShareAction createShareAction(boolean isWeixin) {
        UMWeb web = new UMWeb(activity.currentUrl);
        web.setTitle(activity.articleTitle);
        // No thumbnail is attached when imageUrl is null or empty; the link is still shared with
        // its title.
        if (!TextUtils.isEmpty(activity.imageUrl)) {
            web.setThumb(new UMImage(activity, activity.imageUrl));
        }
        return new ShareAction(activity).withMedia(web).setCallback(activity.shareListener);
    }
}
