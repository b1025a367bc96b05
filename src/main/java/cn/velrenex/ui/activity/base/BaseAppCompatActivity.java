package cn.velrenex.ui.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.base.ActivityStack;
import cn.velrenex.util.ViewUtils;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.widget.eventbus.HaoEvent;
import cn.velrenex.widget.handler.DelayHandler;
import cn.velrenex.widget.state.StateView;

import de.greenrobot.event.EventBus;

/**
 * Activity基础类
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * This is static, so it holds the class name of whichever activity ran onCreate most recently,
     * shared by all instances.
     */
    protected static String simpleName = null;    // Activity的类名

    public Context context = null;
    public Resources resources = null;

    protected int screenWidth = 0;            // 屏幕宽(像素,如:480px)
    protected int screenHeight = 0;            // 屏幕高(像素,如:800px)
    protected float density = 0.0f;            // 屏幕密度(0.75/1.0/1.5/2.0)

    private StateView stateView = null;     // 状态

    LoadingDialog loadingDialog;
    /**
     * Time the dialog or loading state was last shown. It starts at 0, so the first dismiss or
     * hide with no prior show happens at once.
     */
    private long lastShowTime = 0;
    private DelayHandler delayHandler = new DelayHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The transition must be set before super.onCreate. getTransitionMode may return null only
        // when hasTransition is false, because switching on null throws.
        if (hasTransition()) {
            switch (getTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case RIGHT_DEFAULT:
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                default:
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // readExtras runs before context, resources and the views are set, so an override must
            // not use them.
            readExtras(bundle);
        }
        // 如果需要使用事件总线，进行注册
        if (usesEventBus()) {
            // Registration happens before the layout exists, so handleEvent must not assume views
            // are bound yet.
            EventBus.getDefault().register(this);
        }
        ViewUtils.adjustDecorView(getWindow().getDecorView());
        // 设置基本属性
        context = this;
        resources = context.getResources();
        simpleName = getClass().getSimpleName();
        ActivityStack.getInstance().add(this);
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // The order here matters: the layout is set, then ButterKnife binds its views, then the
        // dialog and the state view are built, and init runs last with all of them ready.
        int resId = getLayoutId();
        if (resId == 0) {// 要求子类必须返回一个contentView布局
            throw new IllegalArgumentException(
                    "You must return a right contentView layout resource Id");
        }
        setContentView(resId);
        // Bind must follow setContentView, which subclasses may override to wrap the layout, so
        // the bound views exist.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // 如果当前activity需要加载状态,必须要有进度条的组件或布局
        if (getStateTargetView() != null) {
            // If getStateTargetView returns null, every toggle* method below throws.
            stateView = new StateView(getStateTargetView());
        }
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 转场动画类型
     */
    public static enum TransitionMode {
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, RIGHT_DEFAULT
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when called right after finish. For
        // RIGHT_DEFAULT and the default case, the exit uses push_right while entry used push_left.
        super.finish();
        ActivityStack.getInstance().remove(this);
        if (hasTransition()) {
            switch (getTransitionMode()) {
                case LEFT:
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    break;
                case RIGHT:
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    break;
                case TOP:
                    overridePendingTransition(R.anim.top_in, R.anim.top_out);
                    break;
                case BOTTOM:
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_out);
                    break;
                case SCALE:
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                    break;
                case FADE:
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    break;
                case RIGHT_DEFAULT:
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;
                default:
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // activity销毁时，解除注册
        if (usesEventBus()) {
            // usesEventBus must return the same value here as in onCreate, or unregister will not
            // match register.
            EventBus.getDefault().unregister(this);
        }
    }

    /***
     * 界面跳转
     */

    /**
     * @param cls 将上界面跳转到cls
     */
    protected void launch(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * @param cls    将上界面跳转到cls
     * @param bundle 带参数
     */
    protected void launch(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * @param cls 将上界面跳转到cls
     */
    protected void launchThenFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    /**
     * @param cls    将上界面跳转到cls
     * @param bundle 带参数
     */
    protected void launchThenFinish(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        finish();
    }
    /**
     * 启动界面Activity
     *
     * @param cls         要启动的activity
     * @param requestCode 请求码
     */
    protected void launchForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 启动界面，并传参
     *
     * @param cls         要启动的activity
     * @param requestCode 请求码
     * @param bundle      带参数
     */
    protected void launchForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /***
     * 界面跳转结束
     */

    /**
     * 提示
     */
    /**
     * 短时提示
     *
     * @param feed 要提示的内容
     */
    public BaseFeed showToast(String feed) {
        // Always returns null, and empty or null text shows nothing.
        if (!TextUtils.isEmpty(feed))
            Toast.makeText(context, feed, Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * 通用的提示语
     *
     * @param content 要提示的内容
     */
    protected void showLongToast(String content) {
        if (!TextUtils.isEmpty(content))
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * SnackBar提示
     */
    protected void showSnackbar(String msg) {
        if (msg != null && !TextUtils.isEmpty(msg))
            Snackbar.make(getWindow().getDecorView(), msg, Snackbar.LENGTH_SHORT).show();
    }
    /**
     * 提示结束
     */

    /**
     * 加载状态
     *
     * @param load 是否显示
     * @param msg  提示
     */
    protected void toggleLoading(boolean load, String msg) {
        if (stateView == null) {
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");
        }
        if (load) {
            stateView.showLoading(msg);
        } else {
            stateView.restore();
        }
    }

    /**
     * 请求错误点击重试
     *
     * @param load     是否显示
     * @param msg      提示
     * @param listener 点击监听
     */
    protected void toggleError(boolean load, String msg, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");
        }
        if (load) {
            stateView.showError(msg, listener);
        } else {
            stateView.restore();
        }
    }

    /**
     * 网络加载错误点击重试
     *
     * @param load     是否显示
     * @param listener 点击监听
     */
    protected void toggleNetworkError(boolean load, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");
        }
        if (load) {
            stateView.showNetworkError(listener);
        } else {
            stateView.restore();
        }
    }

    /**
     * 数据出错点击重试
     *
     * @param load     是否显示
     * @param listener 点击监听
     */
    protected void toggleRetry(boolean load, String msg, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException(
                    "You must return a right target view for loading");
        }
        if (load) {
            stateView.showRetry(msg, listener);
        } else {
            stateView.restore();
        }
    }

    /**
     * 结束
     */

    /**
     * EventBus
     */
    /**
     * 事件分发
     *
     * @param result
     */
    public void onEventMainThread(HaoEvent result) {
        // With EventBus, a method named onEventMainThread receives posted HaoEvents on the main
        // thread. Null events are dropped.
        if (result != null) {
            handleEvent(result);
        }
    }


    /**************************** 子类实现，请根据需求重写 ******************************/
    /**
     * 必须实现此方法返回 contentView 视图的id
     *
     * @return int
     */
    protected abstract int getLayoutId();

    /**
     * 初始化方法，必须实现
     */
    protected abstract void init();

    /**
     * 是否使用转场动画
     */
    protected abstract boolean hasTransition();

    /**
     * 解析Activity传递过来的数据
     *
     * @param bundle
     */
    protected abstract void readExtras(Bundle bundle);

    /**
     * 转场动画类型
     *
     * @return
     */
    protected abstract TransitionMode getTransitionMode();

    /**
     * @return 状态变化对应的布局,没有时返回null
     */
    protected abstract View getStateTargetView();

    /**
     * 当前Activity是否使用事件总线
     *
     * @return
     */
    protected abstract boolean usesEventBus();

    /**
     * 是否设置标题栏背景Drawable
     *
     * @return
     */
    protected abstract boolean usesBarDrawable();

    protected abstract boolean hasExtraFeature();

    /**
     * 获取事件总线返回的数据
     *
     * @param result
     */
    protected abstract void handleEvent(HaoEvent result);
    /*******************************************************************************/

    protected void setBarDrawable(Drawable bmp) {
    }


    public void showLoadingDialog(int resId) {
        loadingDialog.setTitle(resId);
        showLoadingDialog();
    }
    public void showLoadingDialog(CharSequence title) {
        loadingDialog.setTitle(title);
        showLoadingDialog();
    }
    public void showLoadingDialog() {
        loadingDialog.show();
        lastShowTime = System.currentTimeMillis();
    }
    /**
     * This only acts if the dialog is hidden, so calling it while the dialog is showing neither
     * changes the message nor restarts the timer.
     */
    public void showLoadingMessage(String msg) {
        if (!loadingDialog.isShowing()) {
            lastShowTime = System.currentTimeMillis();
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }
    /**
     * Keeps the dialog visible for at least one second. For example, if it was shown at 0 ms and
     * this is called at 300 ms, it dismisses 700 ms later at 1000 ms.
     */
    public void dismissLoadingDialog() {
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟关闭
        if (span < 1000L) {
            // Resetting the show time means a second call within the delay schedules yet another
            // deferred dismiss.
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {

                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, 1000L - span);
        } else {
            loadingDialog.dismiss();
        }
    }
    /**
     * Behaves the same as dismissLoadingDialog.
     */
    public void closeLoadingDialog() {
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟关闭
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                }
            }, 1000L - span);
        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * 正在加载数据
     */

    public void showLoadingState() {
        toggleLoading(true, null);
        // This stamp is what hideLoadingState and the error-state methods measure against.
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * 结束加载状态
     */

    public void hideLoadingState() {
        // Under one second, this waits a fixed 500 ms whatever the span. For example, shown at 0
        // ms and hidden at 200 ms means the state view restores at 700 ms.
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟处理
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() { toggleLoading(false, null); }
            }, 500L);
        } else { toggleLoading(false, null);}
    }

    /**
     * 请求错误点击重试
     */
    public void showErrorState(final String error, final View.OnClickListener listener) {
        // Uses the same timing rule as hideLoadingState: the error view appears 500 ms later if
        // the loading state showed for under a second.
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟处理
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    toggleError(true, error, listener);
                }
            }, 500L);
        } else { toggleError(true, error, listener);}
    }

    /**
     * 请求错误点击重试
     */
    public void showNetworkErrorState(final View.OnClickListener listener) {
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟处理
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() { toggleNetworkError(true, listener); }
            }, 500L);
        } else { toggleNetworkError(true, listener);}
    }
}
