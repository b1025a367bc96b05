/*
 * Shows one fixed help page in a WebView with JavaScript enabled and network images allowed,
 * handled by QuestionHelpWebViewClient. Nothing is read from the intent or from readExtras, so
 * every launch loads the same address. The no-network layout starts hidden, and its refresh row
 * sends clicks to this activity.
 */
package cn.velrenex.ui.activity.web;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.view.ProgressWebView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

public class QuestionHelpActivity extends BaseTSwipActivity {

    ProgressWebView webView;
    LinearLayout nonetLayout;
    private LinearLayout refreshLayout;
    boolean firstLoad = true;
    @Override
    protected int getLayoutId() {
        return R.layout.question_help_layout;
    }

    @Override
    protected void initContent() {
        doInitViews();
    }

    private void doInitViews() {
        setTitleText("示例应用说明");
        nonetLayout = (LinearLayout) findViewById(R.id.nonet_layout);
        nonetLayout.setVisibility(View.GONE);
        refreshLayout = (LinearLayout) findViewById(R.id.net_refreash);
        // Passing the activity itself works because it is a View.OnClickListener through its base
        // class.
        refreshLayout.setOnClickListener(this);
        webView = (ProgressWebView) findViewById(R.id.question_help_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.setWebViewClient(new QuestionHelpWebViewClient(this));
        webView.loadUrl("https://s.vendor.example/public/app/htm/hyb_score_note.html");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses and then destroys the web view once the base teardown has run, so the web view is
        // released together with the activity.
        webView.onPause();
        webView.destroy();
    }



    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the MobclickAgent.onPause call below, so each visible stretch of this screen
        // is reported as one session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void readExtras(Bundle bundle) {

    }

    @Override
    protected void onHaoEvent(HaoEvent haoEvent) {

    }

    /**
     * This override and the ones below turn off status-bar tint, transitions, event-bus
     * registration and translucency. getTargetView and getTransitionMode return null.
     */
    @Override
    protected boolean applyStatusBarTint() {
        return false;
    }

    @Override
    protected boolean toggleTransition() {
        return false;
    }

    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    protected View getTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean applyTranslucency() {
        return false;
    }
}
