/*
 * A share dialog anchored to the bottom of the screen. onCreate inflates the panel, wires every
 * button to onClick and then calls refreshViews, which draws labels and visibility from the flag
 * fields. Setters may be called before or after the dialog is shown, because refreshViews does
 * nothing until the views exist and onCreate then redraws from the stored flags. onClick always
 * dismisses first, then either starts a share through createShareAction or passes the tapped
 * action and its current state to whichever listeners are set. The share itself is carried out by
 * the Umeng ShareAction that the overridable factory methods return.
 */
package cn.velrenex.commonhyb.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.velrenex.R;

/**
 * 底部分享面板：上排是分享平台，下排是帖子操作（收藏、加精、推荐、删除、举报）。
 * 点平台时调用 createShareAction 取得要分享的内容，设置平台后分享；子类按需重写。
 * 操作按钮把当前状态（1 是 / 0 否）传给监听，状态由调用方在结果返回后用 setCollected 等更新。
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private TextView tv_text;
    private TextView tv_collect;
    private TextView tv_jing;
    private TextView tv_recommend;
    private TextView tv_delete;
    private TextView tv_report;

    /**
     * showCollect can be set only through the constructors; the other show flags also have setters
     * below.
     */
    private boolean showCollect;
    private boolean showJing;
    private boolean showDelete;
    private boolean showRecommend;
    private boolean miniProgram;
    private boolean showArticleShare;
    private String shareText;
    private int shareType;

    /**
     * A click does not flip these states, so tapping twice before the caller calls the matching
     * setter sends the same state twice.
     */
    private boolean collected;
    private boolean jing;
    private boolean recommended;

    /**
     * Set on every platform tap, even when createShareAction then returns null; isMiniProgram
     * reads it.
     */
    private SHARE_MEDIA currentPlatform;
    private boolean loading;
    //分享结果上报请求的 tag
    public String requestTag = getClass().getName();

    private SharePanelListener panelListener;
    private ShareDialogListener actionListener;
    private OnReportListener onReportListener;
    private ReportListener reportListener;
    private ShareCallback shareCallback;

    /**
     * Every method has an empty default, so a listener overrides only what it needs; some methods
     * are aliases that the same click fires together.
     */
    public interface SharePanelListener {
        default void onCollect(int state) {
        }

        default void onJing(int state) {
        }

        default void onEssence(int state) {
        }

        default void onRecommend(int state) {
        }

        default void onDelete(int state) {
        }

        default void onDeleteItem(int state) {
        }

        default void onPanelShow(int state) {
        }

        default void onPanelHide(int state) {
        }

        default void onPanelDismiss(int state) {
        }
    }

    /**
     * A second listener style for the same four actions; when both listeners are set, both are
     * notified for one click.
     */
    public interface ShareDialogListener {
        default void onLikeClick(int state) {
        }

        default void onFeaturedClick(int state) {
        }

        default void onRecommendClick(int state) {
        }

        default void onDeleteClick(int state) {
        }
    }

    public interface OnReportListener {
        void onReportDialogShow();
    }

    public interface ReportListener {
        void onReport();
    }

    public interface ShareCallback {
        void onReport();
    }

    public interface ShareResultCallback {
        void onResult(SHARE_MEDIA platform);
    }

    public ShareDialog(Context context) {
        super(context, R.style.dialog);
    }

    public ShareDialog(Context context, boolean showCollect, boolean showJing, boolean showDelete, boolean showRecommend) {
        this(context);
        this.showCollect = showCollect;
        this.showJing = showJing;
        this.showDelete = showDelete;
        this.showRecommend = showRecommend;
    }

    /**
     * @param miniProgram 分享到微信好友时以小程序的形式分享，见 isMiniProgram()
     */
    public ShareDialog(Context context, boolean showCollect, boolean showJing, boolean showDelete, boolean showRecommend, boolean miniProgram) {
        this(context, showCollect, showJing, showDelete, showRecommend);
        this.miniProgram = miniProgram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share_panel);
        tv_text = (TextView) findViewById(R.id.share_panel_text);
        tv_collect = (TextView) findViewById(R.id.share_panel_collect);
        tv_jing = (TextView) findViewById(R.id.share_panel_jing);
        tv_recommend = (TextView) findViewById(R.id.share_panel_recommend);
        tv_delete = (TextView) findViewById(R.id.share_panel_delete);
        tv_report = (TextView) findViewById(R.id.share_panel_report);
        int[] ids = {R.id.share_panel_wechat, R.id.share_panel_circle, R.id.share_panel_qq, R.id.share_panel_qzone,
                R.id.share_panel_sina, R.id.share_panel_collect, R.id.share_panel_jing, R.id.share_panel_recommend,
                R.id.share_panel_delete, R.id.share_panel_report, R.id.share_panel_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Draws the flags stored by any setters called before the dialog was first shown.
        refreshViews();
    }

    private void refreshViews() {
        // Before onCreate the views are null, so setters only store their values and this method
        // returns early. tv_collect stands for all the views because onCreate assigns them
        // together.
        if (tv_collect == null) return;
        tv_text.setText(shareText);
        // The share text line shows only when article sharing is on and the text is not empty.
        tv_text.setVisibility(showArticleShare && !TextUtils.isEmpty(shareText) ? View.VISIBLE : View.GONE);
        tv_collect.setText(collected ? "已收藏" : "收藏");
        tv_jing.setText(jing ? "取消加精" : "加精");
        tv_recommend.setText(recommended ? "已推荐" : "推荐");
        tv_collect.setVisibility(showCollect ? View.VISIBLE : View.GONE);
        tv_jing.setVisibility(showJing ? View.VISIBLE : View.GONE);
        tv_recommend.setVisibility(showRecommend ? View.VISIBLE : View.GONE);
        tv_delete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        // The report button appears as soon as any of the three report listeners is set, which is
        // why their setters call refreshViews.
        boolean canReport = onReportListener != null || reportListener != null || shareCallback != null;
        tv_report.setVisibility(canReport ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        if (panelListener != null) {
            // The panel listener receives 0 on show, hide and dismiss; the argument carries no
            // state for these events.
            panelListener.onPanelShow(0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (panelListener != null) {
            panelListener.onPanelDismiss(0);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (panelListener != null) {
            panelListener.onPanelHide(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Because the dialog is dismissed first, onPanelDismiss reaches the panel listener before
        // any action callback below, and the panel closes even when a share is refused while
        // loading.
        dismiss();
        if (id == R.id.share_panel_wechat) {
            share(SHARE_MEDIA.WEIXIN);
        } else if (id == R.id.share_panel_circle) {
            share(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (id == R.id.share_panel_qq) {
            share(SHARE_MEDIA.QQ);
        } else if (id == R.id.share_panel_qzone) {
            share(SHARE_MEDIA.QZONE);
        } else if (id == R.id.share_panel_sina) {
            share(SHARE_MEDIA.SINA);
        } else if (id == R.id.share_panel_collect) {
            // The state sent is the one from before the tap, so the receiver decides whether to
            // undo. Example: with collected true, onCollect(1) and onLikeClick(1) are called.
            if (panelListener != null) panelListener.onCollect(collected ? 1 : 0);
            if (actionListener != null) actionListener.onLikeClick(collected ? 1 : 0);
        } else if (id == R.id.share_panel_jing) {
            if (panelListener != null) {
                panelListener.onJing(jing ? 1 : 0);
                panelListener.onEssence(jing ? 1 : 0);
            }
            if (actionListener != null) actionListener.onFeaturedClick(jing ? 1 : 0);
        } else if (id == R.id.share_panel_recommend) {
            if (panelListener != null) panelListener.onRecommend(recommended ? 1 : 0);
            if (actionListener != null) actionListener.onRecommendClick(recommended ? 1 : 0);
        } else if (id == R.id.share_panel_delete) {
            if (panelListener != null) {
                // Delete has no stored state, so 0 is always passed.
                panelListener.onDelete(0);
                panelListener.onDeleteItem(0);
            }
            if (actionListener != null) actionListener.onDeleteClick(0);
        } else if (id == R.id.share_panel_report) {
            // Every report listener that is set is called in turn; none takes priority over the
            // others.
            if (onReportListener != null) onReportListener.onReportDialogShow();
            if (reportListener != null) reportListener.onReport();
            if (shareCallback != null) shareCallback.onReport();
        }
    }

    private void share(SHARE_MEDIA platform) {
        // While loading is true a platform tap is ignored entirely, although the dialog has
        // already been dismissed above.
        if (loading) {
            return;
        }
        currentPlatform = platform;
        // WEIXIN and WEIXIN_CIRCLE count as the isWeixin case; the platform's enum name is passed
        // as well, so overrides can tell the platforms apart.
        boolean isWeixin = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE;
        ShareAction action = createShareAction(isWeixin, platform.name());
        // A null action, for example from the default factory when the share text is empty, means
        // nothing is shared and no callback runs.
        if (action != null) {
            action.setPlatform(platform).share();
        }
    }

    /**
     * 生成要分享的内容
     *
     * @param isWeixin 分享到微信好友或朋友圈
     * @param platform 平台名（SHARE_MEDIA 的名字）
     */
    public ShareAction createShareAction(boolean isWeixin, String platform) {
        // The factories form a chain: two-argument createShareAction calls buildShareAction, which
        // calls one-argument createShareAction. A subclass can override whichever level has the
        // information it needs.
        return buildShareAction(isWeixin, platform);
    }

    public ShareAction buildShareAction(boolean isWeixin, String platform) {
        return createShareAction(isWeixin);
    }

    /**
     * 默认分享 setShareText 设置的文字
     */
    public ShareAction createShareAction(boolean isWeixin) {
        if (TextUtils.isEmpty(shareText)) {
            return null;
        }
        // ShareAction is built from the Activity; findActivity returns null when the dialog's
        // context wraps no Activity.
        return new ShareAction(findActivity()).withText(shareText);
    }

    private Activity findActivity() {
        Context context = getContext();
        // A dialog created with a theme gets a wrapped context, so base contexts are unwrapped
        // until an Activity turns up or the chain of wrappers ends.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 当前是否以小程序的形式分享到微信好友
     */
    public boolean isMiniProgram() {
        // True only for a mini-program dialog whose last tapped platform was WEIXIN; for
        // WEIXIN_CIRCLE, or before any tap, it returns false. Since share() sets currentPlatform
        // before calling createShareAction, the result is valid inside that factory.
        return miniProgram && currentPlatform == SHARE_MEDIA.WEIXIN;
    }

    public ShareDialog setPanelListener(SharePanelListener listener) {
        this.panelListener = listener;
        return this;
    }

    public ShareDialog setSharePanelListener(SharePanelListener listener) {
        // Both aliases replace the single panel listener, so only the one set last is notified.
        return setPanelListener(listener);
    }

    public ShareDialog setListener(SharePanelListener listener) {
        return setPanelListener(listener);
    }

    public ShareDialog setOnActionListener(ShareDialogListener listener) {
        this.actionListener = listener;
        return this;
    }

    public ShareDialog setOnReportListener(OnReportListener listener) {
        this.onReportListener = listener;
        refreshViews();
        return this;
    }

    public ShareDialog setReportListener(ReportListener listener) {
        this.reportListener = listener;
        refreshViews();
        return this;
    }

    public ShareDialog setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
        refreshViews();
        return this;
    }

    /**
     * 正在准备分享内容时不响应平台按钮
     */
    public void setLoading(boolean loading) {
        // Blocks only the platform buttons; the action buttons still fire while loading.
        this.loading = loading;
    }

    public void showMessage(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareText(String text) {
        // Redraws, so the text line updates if the dialog is already showing; the displayed text
        // and the shared text are the same value.
        this.shareText = text;
        refreshViews();
    }

    public void setDisplayContent(String text) {
        setShareText(text);
    }

    public void setShowArticleShare(boolean show) {
        this.showArticleShare = show;
        refreshViews();
    }

    public void setArticleShare(boolean show) {
        setShowArticleShare(show);
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        refreshViews();
    }

    /**
     * Liked and collected are one state: isLiked and setLiked act on collected, so the collect
     * button and onLikeClick share it.
     */
    public boolean isLiked() {
        return collected;
    }

    public void setLiked(boolean liked) {
        setCollected(liked);
    }

    public boolean isJing() {
        return jing;
    }

    public void setJing(boolean jing) {
        this.jing = jing;
        refreshViews();
    }

    /**
     * featured, essence and jing are one flag; getEssenceState returns it as 1 or 0, the same
     * encoding the click callbacks use.
     */
    public boolean isFeatured() {
        return jing;
    }

    public void setFeatured(boolean featured) {
        setJing(featured);
    }

    public void setEssence(boolean essence) {
        setJing(essence);
    }

    public int getEssenceState() {
        return jing ? 1 : 0;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
        refreshViews();
    }

    /**
     * Good is another name for recommended.
     */
    public void setGood(boolean good) {
        setRecommended(good);
    }

    public void setDeleteEnabled(boolean enabled) {
        this.showDelete = enabled;
        refreshViews();
    }

    /**
     * The author and delete setters all toggle only the delete button.
     */
    public void setAuthorActionsVisible(boolean visible) {
        setDeleteEnabled(visible);
    }

    public void setIsAuthor(boolean isAuthor) {
        setDeleteEnabled(isAuthor);
    }

    public void setRecommendEnabled(boolean enabled) {
        this.showRecommend = enabled;
        refreshViews();
    }

    /**
     * 管理员可以加精和推荐
     */
    public void setManagerActionsVisible(boolean visible) {
        // Turns jing and recommend on or off together; calling setJingHidden afterwards can hide
        // jing alone.
        this.showJing = visible;
        this.showRecommend = visible;
        refreshViews();
    }

    public void setIsManager(boolean isManager) {
        setManagerActionsVisible(isManager);
    }

    public void setQuanziActionsVisible(boolean visible) {
        setManagerActionsVisible(visible);
    }

    public void setJingHidden(boolean hidden) {
        // The flag is inverted: passing true hides the jing button.
        this.showJing = !hidden;
        refreshViews();
    }
}
