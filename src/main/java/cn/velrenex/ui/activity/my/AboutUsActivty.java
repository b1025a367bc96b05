/*
 * Shows the app version and opens an agreement page, and counts rapid consecutive taps on the
 * logo. initView sets the title and version text. viewOnClick passes each click to the superclass
 * first, then handles the three bound views.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;

import com.umeng.analytics.MobclickAgent;

public class AboutUsActivty extends BaseTSwipActivity implements View.OnClickListener {
    @Bind(R.id.version_text)
    TextView versionText;
    /**
     * Start of the current tap run; it is reset only when a tap falls outside the window, so the
     * window is measured from the run's first tap.
     */
    private long lastClickTime = 0;// 上一次点击的时间

    private long clickCount = 1;// 点击计数器
    private long clickInterval = 500;
    private String agreementUrl = "https://web.sample.example/app/about/agreement.html";

    @Override
    protected void initView() {
        setTitleText("关于我们");
        versionText.setText(AppUtil.getVersionName(this));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    // 监控连续点击三次
    @OnClick({R.id.our_statement, R.id.iv_logo, R.id.our_yinsi})
    public void viewOnClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_logo:
                // Trace: a first tap at time t starts a run with count 1 and a 500 ms window. A
                // second tap before t+500 makes count 2 and widens the window to 2000 ms. A third
                // tap before t+2000 gives count 3. Any slower tap starts a new run.
                if (System.currentTimeMillis() - lastClickTime < clickInterval) {
                    clickCount++;
                } else {
                    lastClickTime = System.currentTimeMillis();
                    clickCount = 1;
                    clickInterval = 500;
                }

                if (clickCount == 2) {
                    clickInterval = 2000;
                }

                // Gives -1 below three taps, 0 on exactly three and 1 beyond.
                int result = clickCount < 3 ? -1 : clickCount == 3 ? 0 : 1;
                break;
            case R.id.our_statement:
            // The statement and privacy entries both open the same agreementUrl in BaseH5Activity,
            // with title and share hidden.
            case R.id.our_yinsi:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, agreementUrl);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, false);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, false);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.about_us_layout;
    }

    @Override
    protected void readExtras(Bundle extras) {
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    protected View getStatusView() {
        return null;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
    }
}
