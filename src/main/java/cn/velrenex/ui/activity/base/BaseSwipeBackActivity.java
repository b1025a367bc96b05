/*
 * Adds a support Toolbar, analytics page timing and the LoadStateView callbacks on top of the
 * swipe-back base. After the layout is set, setContentView looks for R.id.common_toolbar and, when
 * it is present, makes it the action bar with a home-as-up button. The LoadStateView methods route
 * to the base state-view toggles, which need a state target view.
 */
package cn.velrenex.ui.activity.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.base.LoadStateView;

import com.umeng.analytics.MobclickAgent;

/**
 * 基类Activity(包含toolbar)
 */
public abstract class BaseSwipeBackActivity extends BaseSwipeBackCompatActivity implements LoadStateView {
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the whole base onCreate, including init; the base setBarDrawable does nothing
        // unless a subclass overrides it.
        if (usesBarDrawable()) {
            setBarDrawable(getResources().getDrawable(R.drawable.sr_primary));
        }
    }

    /**
     * 设置布局文件，并初始化Toolbar
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = ButterKnife.findById(this, R.id.common_toolbar);
        if (toolbar != null) {
            //设置标题栏
            setSupportActionBar(toolbar);
            //设置标题栏为可单击式样
            getSupportActionBar().setHomeButtonEnabled(true);
            //标题栏最左侧显示返回键
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and MobclickAgent.onPause below are paired per activity for
        // page timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 数据出错待重试
     *
     * @param msg 重试提示
     */
    @Override
    public void showDataErrorRetry(String msg) {
        toggleRetry(true, msg, null);
    }

    /**
     * 网络出错待重试
     *
     * @param msg 重试提示
     */
    @Override
    public void showNetworkErrorRetry(String msg) {
        toggleRetry(true, msg, null);
    }

    /**
     * 网络出错待重试
     */
    @Override
    public void showNetworkError() {
        // The cast selects the listener variant of toggleNetworkError; no retry listener is set.
        toggleNetworkError(true, (View.OnClickListener) null);
    }

    /**
     * 显示加载状态
     *
     * @param msg 提示
     */
    @Override
    public void showLoading(String msg) {
        // The loading state is shown with a null message whatever msg holds.
        toggleLoading(true, null);
    }

    @Override
    public void hideStateView() {
        toggleLoading(false, null);
    }

}
