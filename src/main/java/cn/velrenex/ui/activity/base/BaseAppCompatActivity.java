/*
 * Common Activity base. onCreate runs a fixed sequence: optional enter transition, alias fields,
 * extras hooks, EventBus registration, screen metrics, the layout from getLayoutId, view binding,
 * the loading dialog and state view, and finally init, which fans out to many empty hook methods.
 * Settings such as the layout id, state target view, event bus, transitions, title bar and swipe
 * back are each combined from several alternative hooks, so a subclass overrides whichever name it
 * uses. Loading feedback goes through either a LoadingDialog or a StateView wrapped around the
 * target view. Both share lastShowTime: a dialog stays up at least one second, and state changes
 * made soon after a show are deferred. Each activity is added to ActivityStack on create and
 * removed on finish and on destroy.
 */
package cn.velrenex.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.base.ActivityStack;
import cn.velrenex.util.ViewUtils;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.handler.DelayHandler;
import cn.velrenex.widget.state.StateView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity基础类
 */
public abstract class BaseAppCompatActivity extends RxAppCompatActivity {
    /**
     * Static, so it holds the simple class name of the most recently created activity of any
     * subclass, not of this instance.
     */
    protected static String simpleName = null;    // Activity的类名

    /**
     * Set to this in onCreate only after readExtras has run, so extras hooks still see null here;
     * resources is filled at the same point.
     */
    public Context context = null;
    public Resources resources = null;

    /**
     * Intent中标记来源页面的key
     */
    public static final String INTENT_FROM = "intent_from";
    /**
     * EXTRA_FROM and TOTAL hold the same key as INTENT_FROM, so all three read the same extra.
     */
    public static final String EXTRA_FROM = INTENT_FROM;
    public static final String TOTAL = INTENT_FROM;
    /**
     * Intent中附带数据的key
     */
    public static final String INTENT_EXTRA_KEY = "intent_extra_key";

    // 当前Activity, 供子类发请求、打开页面时使用
    public Activity mContext = null;
    /**
     * mContext through tag are all set to this in initHostFields, right after super.onCreate and
     * before readExtras, so any of these names is usable from the extras hooks onward.
     */
    protected Activity mActivity = null;
    protected Activity activity = null;
    protected Activity activityContext = null;
    protected Activity mActivityContext = null;
    protected Activity baseContext = null;
    protected Activity hostActivity = null;
    protected Activity host = null;
    protected Activity requestContext = null;
    protected Activity mRequestContext = null;
    protected Activity requestOwner = null;
    protected Activity requestTag = null;
    protected Activity tag = null;
    protected String pageTag = null;
    /**
     * appContext and mAppContext hold the application context and mResources this activity's
     * resources, all filled in initHostFields.
     */
    protected Context appContext = null;
    protected Context mAppContext = null;
    protected Resources mResources = null;
    // 打开当前页面的来源(INTENT_FROM)
    protected String mFrom = null;
    /**
     * fromType through source are copies of mFrom, the INTENT_FROM string extra of the launching
     * intent, or null when the intent did not carry it.
     */
    protected String fromType = null;
    protected String sourceType = null;
    protected String openFrom = null;
    protected String sourcePage = null;
    protected String pageFrom = null;
    protected String sourceTag = null;
    protected String source = null;
    // 转发给下一个页面的数据
    protected String extraKey = INTENT_EXTRA_KEY;
    /**
     * The bundle extra stored under INTENT_EXTRA_KEY, or null when the intent has none; extraKey
     * names that key.
     */
    protected Bundle extraValue = null;

    /**
     * Filled together from the default display's DisplayMetrics in onCreate; all three are zero
     * before that.
     */
    protected int screenWidth = 0;            // 屏幕宽(像素,如:480px)
    protected int screenHeight = 0;            // 屏幕高(像素,如:800px)
    protected float density = 0.0f;            // 屏幕密度(0.75/1.0/1.5/2.0)

    /**
     * Created in onCreate only when getStateTargetView returns a view; the toggle methods throw
     * while it is null.
     */
    private StateView stateView = null;     // 状态

    protected LoadingDialog loadingDialog;
    /**
     * Time in milliseconds of the last show or of the last deferred close. The dialog and
     * state-view methods compare against it to enforce their minimum display time.
     */
    private long lastShowTime = 0;
    /**
     * Runs the deferred dismiss, restore and error actions posted by the timing methods below.
     */
    private DelayHandler delayHandler = new DelayHandler();

    /**
     * Steps run in an order that later steps rely on. Host fields come before readExtras, and
     * readExtras runs before any content view exists, so extras hooks must not touch views.
     * setContentView precedes ButterKnife.bind, and the dialog and state view exist before init,
     * so init code may show loading at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The switch runs only when hasTransition is true; switching on a null mode throws
        // NullPointerException, so a subclass that returns null from getTransitionMode must keep
        // hasTransition false.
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
                // RIGHT_DEFAULT and any other value use the push_left pair on open, whereas finish
                // uses the push_right pair for the same modes.
                case RIGHT_DEFAULT:
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
                default:
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    break;
            }
        }
        super.onCreate(savedInstanceState);
        // Must come before readExtras, since it reads mFrom and the extra bundle from the intent
        // and sets the aliases the hooks may use.
        initHostFields();
        // The extras hooks run only when the launching intent carries extras; otherwise none is
        // called and subclass fields keep their initial values.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            readExtras(bundle);
        }
        // 如果需要使用事件总线，进行注册
        if (usesEventBus()) {
            // The class declares onEventMainThread with @Subscribe, so registration finds a
            // subscriber method for every subclass.
            EventBus.getDefault().register(this);
        }
        ViewUtils.adjustDecorView(getWindow().getDecorView());
        // 设置基本属性
        context = this;
        resources = context.getResources();
        simpleName = getClass().getSimpleName();
        // Paired with the remove calls in finish and in onDestroy.
        ActivityStack.getInstance().add(this);
        // 获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        // Resolved through getLayoutId; all default hooks return 0, which throws here before any
        // view is set.
        int resId = getLayoutId();
        if (resId == 0) {// 要求子类必须返回一个contentView布局
            throw new IllegalArgumentException(
                    "You must return a right contentView layout resource Id");
        }
        if (translucentStatus()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (isFullScreen() || isFullscreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // setContentView is virtual, so a subclass that wraps the layout, as BaseTSwipActivity
        // does, runs its own setup at this point.
        setContentView(resId);
        // Bound after setContentView so @Bind fields resolve against the inflated views, including
        // those nested inside a wrapper frame.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        // 如果当前activity需要加载状态,必须要有进度条的组件或布局
        if (getStateTargetView() != null) {
            stateView = new StateView(getStateTargetView());
        }
        // Runs last, so subclass init code sees bound views, the loading dialog and the state
        // view.
        init();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * 加载对话框关闭后执行的操作
     */
    public interface ActionCallback {
        /**
         * Called once by runOnDismiss right after the dialog is dismissed, which may be up to one
         * second later on the delay handler.
         */
        void onDissmiss();
    }

    /**
     * 延后执行的操作
     */
    public interface Action {
        /**
         * Run through postAction once the loading dialog has closed.
         */
        void run();
    }

    /**
     * 加载状态结束后的回调
     */
    public interface LoadFinishCallback {
        /**
         * Called by finishLoading(LoadFinishCallback) after the state view, if any, is restored.
         */
        void onFinish();
    }

    /**
     * 转场动画类型
     */
    public static enum TransitionMode {
        /**
         * Returned by getTransitionMode; onCreate and finish map each value to an animation pair,
         * with RIGHT_DEFAULT as the default.
         */
        LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE, RIGHT_DEFAULT
    }

    /**
     * Removes the activity from ActivityStack as it finishes and sets the exit animation with the
     * same rules as onCreate, except that RIGHT_DEFAULT and unknown modes use the push_right pair.
     */
    @Override
    public void finish() {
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

    /**
     * Dismisses the dialog before super.onDestroy. usesEventBus must give the same answer as at
     * create time so that this unregister pairs with the earlier register.
     */
    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
        // activity销毁时，解除注册
        if (usesEventBus()) {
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
        // A null bundle starts the activity without extras.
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
        // finish runs after startActivity, so this activity's stack removal and exit transition
        // follow the launch.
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
        // Same null-bundle rule as launch; the result comes back to onActivityResult with
        // requestCode.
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
    public void showToast(String feed) {
        // Empty or null text shows nothing.
        if (!TextUtils.isEmpty(feed))
            Toast.makeText(context, feed, Toast.LENGTH_SHORT).show();
    }

    /**
     * 操作结果的提示，同 showToast
     */
    protected void showTip(String tip) {
        showToast(tip);
    }

    /**
     * 通用的提示语
     *
     * @param content 要提示的内容
     */
    protected void showLongToast(String content) {
        // Same rule as showToast but with the long duration.
        if (!TextUtils.isEmpty(content))
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    /**
     * SnackBar提示
     */
    protected void showSnackbar(String msg) {
        // Shown on the decor view for the short duration; null or empty text is ignored.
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
        // Throws when no state target view was supplied at creation, so an activity whose
        // getStateTargetView hooks all return null must use the dialog methods instead. Passing
        // load as false restores the wrapped view.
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
        // Same precondition as toggleLoading; the listener is handed to the error view so a click
        // can retry.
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
        // Same precondition as toggleLoading; the network-error view shows no custom message.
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
        // Same precondition as toggleLoading; the retry view shows msg and calls listener on
        // click.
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
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent result) {
        // Subscribed on the main thread of the default EventBus. Null events are dropped.
        if (result != null) {
            handleEvent(result);
        }
    }


    /**************************** 子类实现，请根据需求重写 ******************************/
    /**
     * 返回 contentView 视图的id
     *
     * @return int
     */
    protected int getLayoutId() {
        // 子类可用以下任一方法返回布局id
        if (getContentViewLayoutId() != 0) {
            // Returns the first non-zero of getContentViewLayoutId, getContentViewLayoutID and
            // getLayoutResId, calling the winning one of the first two twice. Example: when only
            // getLayoutResId returns a layout, both earlier checks see 0 and its value is
            // returned.
            return getContentViewLayoutId();
        }
        if (getContentViewLayoutID() != 0) {
            return getContentViewLayoutID();
        }
        return getLayoutResId();
    }

    /**
     * 初始化方法
     */
    protected void init() {
        // 依次调用子类初始化界面和数据的方法；记录页先建好内容视图，后面的方法才能给它的各行设监听
        setupDiaryView();
        findViews();
        initViews();
        initView();
        initViewsAndEvents();
        setupViews();
        initActivity();
        initContent();
        initPage();
        initialize();
        initSize();
        initStageView();
        setupToolbar();
        onInit();
        onSetup();
        onViewReady();
        initWebView();
        initCamera();
        // initData() runs after every view hook, so loading data here can use the views set up
        // above.
        initData();
    }

    /**
     * 是否使用转场动画
     */
    protected boolean hasTransition() {
        // True when any of these transition hooks is true; all default to false, so by default no
        // custom animation is applied on open or finish.
        return usesTransition() || isTransitionEnabled() || toggleTransition() || toggleOverridePendingTransition()
                || isAnimated() || isAnimationEnabled();
    }

    /**
     * 解析Activity传递过来的数据
     *
     * @param bundle
     */
    protected void readExtras(Bundle bundle) {
        // 子类可用以下任一方法读取Intent传来的数据
        getBundleExtras(bundle);
        // Every hook receives the same extras bundle in this order. They run before
        // setContentView, so view-named ones such as initViews(bundle) cannot reach bound views
        // yet.
        initData(bundle);
        readArguments(bundle);
        initExtras(bundle);
        initBundle(bundle);
        handleBundle(bundle);
        parseArguments(bundle);
        readIntentExtras(bundle);
        initBundleExtras(bundle);
        onPrepare(bundle);
        onBundleReady(bundle);
        initFromBundle(bundle);
        loadExtras(bundle);
        initIntentData(bundle);
        readBundle(bundle);
        onInitExtras(bundle);
        restoreState(bundle);
        onPreCreate(bundle);
        onCreateContent(bundle);
        init(bundle);
        initViews(bundle);
        initView(bundle);
        initAfterLayout(bundle);
        onPostCreate2(bundle);
        initParams(bundle);
        initArguments(bundle);
        initArgs(bundle);
        onExtraData(bundle);
        onInitBundle(bundle);
        handleBundleExtras(bundle);
        onReadBundle(bundle);
        onParseArgs(bundle);
        readSyncType(bundle);
        onPrepareData(bundle);
        readSavedState(bundle);
        readBundleExtras(bundle);
        onRestoreState(bundle);
    }

    /**
     * 转场动画类型
     *
     * @return
     */
    protected TransitionMode getTransitionMode() {
        // Defaults to RIGHT_DEFAULT through getOverridePendingTransitionMode.
        return getOverridePendingTransitionMode();
    }

    /**
     * @return 状态变化对应的布局,没有时返回null
     */
    protected View getStateTargetView() {
        // 子类可用以下任一方法返回显示加载状态的布局
        View[] views = {getLoadingTargetView(), getTargetView(), getContentView(), getScrollView(), getStateView(),
                getLoadingView(), getStateContainer(), getStatusView(), getContentTargetView(), getStatusTargetView(),
                getRefreshView(), getScrollableView(), getSwipeTargetView(), getRecyclerView(), getRefreshLayout(),
                getSwipeContentView(), getInfoView(), getPlaceholderView(), getScrollTarget(), getMainView()};
        // All hooks are called while building the array, then the first non-null in array order
        // wins. Example: a subclass returning views from both getContentView and getRefreshLayout
        // gets the getContentView one.
        for (View view : views) {
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * 当前Activity是否使用事件总线
     *
     * @return
     */
    protected boolean usesEventBus() {
        // True when any event-bus hook returns true. It is read in onCreate and again in
        // onDestroy, so the answer must not change in between.
        return isBindEventBus() || isBindEventBusHere() || useEventBus() || isEventBusEnabled() || bindsEventBus()
                || registerEventBus() || shouldRegisterEvent() || bindEventBus() || needEventBus() || isEventEnabled();
    }

    /**
     * 是否设置标题栏背景Drawable
     *
     * @return
     */
    protected boolean usesBarDrawable() {
        // BaseSwipeBackActivity checks this after creation to decide whether to call
        // setBarDrawable.
        return false;
    }

    protected boolean hasExtraFeature() {
        return false;
    }

    /**
     * 获取事件总线返回的数据
     *
     * @param result
     */
    protected void handleEvent(HaoEvent result) {
        // 子类可用以下任一方法接收事件
        onEventComming(result);
        // Each event reaches every hook in this order; a subclass overriding handleEvent itself
        // replaces the whole fan-out.
        onHaoEvent(result);
        onEventReceived(result);
        onEvent(result);
        onEventComing(result);
    }
    /*******************************************************************************/

    protected void setBarDrawable(Drawable bmp) {
    }


    /**
     * Sets the title, then shows; each show stamps lastShowTime for the one-second minimum.
     */
    public void showLoadingDialog(int resId) {
        loadingDialog.setTitle(resId);
        showLoadingDialog();
    }
    public void showLoadingDialog(CharSequence title) {
        loadingDialog.setTitle(title);
        showLoadingDialog();
    }
    /**
     * Starts the minimum-display clock that dismissLoadingDialog and the other deferred closers
     * measure against.
     */
    public void showLoadingDialog() {
        loadingDialog.show();
        lastShowTime = System.currentTimeMillis();
    }
    public void showLoadingMessage(String msg) {
        // Shows and stamps only when not already showing, so a second call neither changes the
        // message nor restarts the clock.
        if (!loadingDialog.isShowing()) {
            lastShowTime = System.currentTimeMillis();
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }
    public void dismissLoadingDialog() {
        // Keeps the dialog up at least one second from lastShowTime. Example: shown at t=0 and
        // dismissed at t=300 ms, span is 300, so the dismiss is posted with a 700 ms delay and
        // lands at t=1000 ms; dismissed at t=1500 ms, it closes at once.
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟关闭
        if (span < 1000L) {
            // Resetting the clock makes a later deferred call measure from now rather than from
            // the original show.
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
    public void closeLoadingDialog() {
        // Same timing as dismissLoadingDialog: under one second the dismiss waits for the
        // remainder.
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
        // Stamps the clock after showing, so hideLoadingState measures from this moment; it throws
        // like toggleLoading when there is no state view.
        toggleLoading(true, null);
        lastShowTime = System.currentTimeMillis();
    }

    /**
     * 结束加载状态
     */

    public void hideLoadingState() {
        // Under one second the restore is delayed by a fixed 500 ms, not by the remainder.
        // Example: hidden 200 ms after showing, the view restores at about 700 ms; hidden at 1200
        // ms, it restores at once.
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
        // Same one-second check and fixed 500 ms delay as hideLoadingState, so an error that
        // arrives soon after a show replaces the loading view only after that delay.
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
     * 显示提示信息, 点击重试
     */
    public void showMessageState(final String msg, final View.OnClickListener listener) {
        // Same timing as showErrorState, ending in the retry view.
        long span = System.currentTimeMillis() - lastShowTime;
        // 显示不足1秒时延迟处理
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() { toggleRetry(true, msg, listener); }
            }, 500L);
        } else { toggleRetry(true, msg, listener);}
    }

    /**
     * 请求错误点击重试
     */
    public void showNetworkErrorState(final View.OnClickListener listener) {
        // Same timing as showErrorState, ending in the network-error view.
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

    /**************************** 子类可重写的方法(默认实现) ******************************/
    protected void initViews() {
    }

    /**
     * These empty hooks are the defaults that init, readExtras, handleEvent and the combined flag
     * methods call; a subclass overrides only the names it needs.
     */
    protected void initView() {
    }

    protected void initViewsAndEvents() {
    }

    protected void setupViews() {
    }

    protected void findViews() {
    }

    protected void initActivity() {
    }

    protected void initContent() {
    }

    protected void initPage() {
    }

    protected void initialize() {
    }

    protected void initSize() {
    }

    protected void initStageView() {
    }

    protected void setupToolbar() {
    }

    protected void setupDiaryView() {
    }

    protected void onInit() {
    }

    protected void onSetup() {
    }

    protected void onViewReady() {
    }

    protected void initWebView() {
    }

    protected void initCamera() {
    }

    protected void initData() {
    }

    protected void getBundleExtras(Bundle bundle) {
    }

    protected void initData(Bundle bundle) {
    }

    protected void readArguments(Bundle bundle) {
    }

    protected void initExtras(Bundle bundle) {
    }

    protected void initBundle(Bundle bundle) {
    }

    protected void handleBundle(Bundle bundle) {
    }

    protected void parseArguments(Bundle bundle) {
    }

    protected void readIntentExtras(Bundle bundle) {
    }

    protected void initBundleExtras(Bundle bundle) {
    }

    protected void onPrepare(Bundle bundle) {
    }

    protected void onBundleReady(Bundle bundle) {
    }

    protected void initFromBundle(Bundle bundle) {
    }

    protected void loadExtras(Bundle bundle) {
    }

    protected void initIntentData(Bundle bundle) {
    }

    protected void readBundle(Bundle bundle) {
    }

    protected void onInitExtras(Bundle bundle) {
    }

    protected void restoreState(Bundle bundle) {
    }

    protected void onPreCreate(Bundle bundle) {
    }

    protected void onCreateContent(Bundle bundle) {
    }

    protected void init(Bundle bundle) {
    }

    protected void initViews(Bundle bundle) {
    }

    protected void initView(Bundle bundle) {
    }

    protected void initAfterLayout(Bundle bundle) {
    }

    protected void onPostCreate2(Bundle bundle) {
    }

    protected void initParams(Bundle bundle) {
    }

    protected void initArguments(Bundle bundle) {
    }

    protected void initArgs(Bundle bundle) {
    }

    protected void onExtraData(Bundle bundle) {
    }

    protected void onInitBundle(Bundle bundle) {
    }

    protected void handleBundleExtras(Bundle bundle) {
    }

    protected void onReadBundle(Bundle bundle) {
    }

    protected void onParseArgs(Bundle bundle) {
    }

    protected void readSyncType(Bundle bundle) {
    }

    protected void onPrepareData(Bundle bundle) {
    }

    protected void readSavedState(Bundle bundle) {
    }

    protected void readBundleExtras(Bundle bundle) {
    }

    protected void onRestoreState(Bundle bundle) {
    }

    protected void onEventComming(HaoEvent event) {
    }

    protected void onHaoEvent(HaoEvent event) {
    }

    protected void onEventReceived(HaoEvent event) {
    }

    protected void onEvent(HaoEvent event) {
    }

    protected void onEventComing(HaoEvent event) {
    }

    /**
     * Each view hook returns null by default, so getStateTargetView yields null and no StateView
     * is built unless a subclass overrides one.
     */
    protected View getLoadingTargetView() {
        return null;
    }

    protected View getTargetView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getScrollView() {
        return null;
    }

    protected View getStateView() {
        return null;
    }

    protected View getLoadingView() {
        return null;
    }

    protected View getStateContainer() {
        return null;
    }

    protected View getStatusView() {
        return null;
    }

    protected View getContentTargetView() {
        return null;
    }

    protected View getStatusTargetView() {
        return null;
    }

    protected View getRefreshView() {
        return null;
    }

    protected View getScrollableView() {
        return null;
    }

    protected View getSwipeTargetView() {
        return null;
    }

    protected View getRecyclerView() {
        return null;
    }

    protected View getRefreshLayout() {
        return null;
    }

    protected View getSwipeContentView() {
        return null;
    }

    protected View getInfoView() {
        return null;
    }

    protected View getPlaceholderView() {
        return null;
    }

    protected View getMainView() {
        return null;
    }

    protected View getScrollTarget() {
        return null;
    }

    protected View getHeaderView() {
        return null;
    }

    protected View getCustomTitleView() {
        return null;
    }

    protected View getCustomToolbar() {
        return null;
    }

    protected View getEmptyView() {
        return null;
    }

    protected View createHeaderView() {
        return null;
    }

    protected View getTopView() {
        return null;
    }

    protected View getExtraView() {
        return null;
    }

    protected View getTitleBarView() {
        return null;
    }

    protected View getCustomView() {
        return null;
    }

    protected View getCustomHeaderView() {
        return null;
    }

    protected View getToolbarView() {
        return null;
    }

    protected View getTitleView() {
        return null;
    }

    protected View createToolbarView() {
        return null;
    }

    protected View getInputView() {
        return null;
    }

    protected View getRightView() {
        return null;
    }

    /**
     * Defaults for the event-bus flags that usesEventBus combines with OR.
     */
    protected boolean isBindEventBus() {
        return false;
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    protected boolean bindsEventBus() {
        return false;
    }

    protected boolean registerEventBus() {
        return false;
    }

    protected boolean shouldRegisterEvent() {
        return false;
    }

    protected boolean bindEventBus() {
        return false;
    }

    protected boolean needEventBus() {
        return false;
    }

    protected boolean isEventEnabled() {
        return false;
    }

    /**
     * Defaults for the transition flags that hasTransition combines with OR.
     */
    protected boolean usesTransition() {
        return false;
    }

    protected boolean isTransitionEnabled() {
        return false;
    }

    protected boolean toggleTransition() {
        return false;
    }

    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    protected boolean isAnimated() {
        return false;
    }

    protected boolean isAnimationEnabled() {
        return false;
    }

    /**
     * isFullScreen or isFullscreen returning true sets FLAG_FULLSCREEN in onCreate before the
     * content view is set.
     */
    protected boolean isFullScreen() {
        return false;
    }

    protected boolean isFullscreen() {
        return false;
    }

    /**
     * Defaults for the status-bar flags; translucentStatus combines the status-bar ones among them
     * with OR to add FLAG_TRANSLUCENT_STATUS.
     */
    protected boolean isTranslucent() {
        return false;
    }

    protected boolean isStatusBarTinted() {
        return false;
    }

    protected boolean isTranslucentStatusBar() {
        return false;
    }

    protected boolean isTranslucentNavigationBar() {
        return false;
    }

    protected boolean isStatusBarTintEnabled() {
        return false;
    }

    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    protected boolean translucentStatusBar() {
        return false;
    }

    protected boolean translucentNavigation() {
        return false;
    }

    protected boolean applyStatusBarTint() {
        return false;
    }

    protected boolean applyTranslucency() {
        return false;
    }

    protected boolean isStatusBarTranslucent() {
        return false;
    }

    protected boolean usesTranslucentStatusBar() {
        return false;
    }

    protected boolean usesStatusBarTint() {
        return false;
    }

    protected boolean isLightStatusBar() {
        return false;
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    protected boolean isStatusBarLight() {
        return false;
    }

    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    /**
     * Any of these four returning true hides the title bar through titleBarShown.
     */
    protected boolean isTitleBarHidden() {
        return false;
    }

    protected boolean isToolbarHidden() {
        return false;
    }

    protected boolean isTitleHidden() {
        return false;
    }

    protected boolean shouldHideTitle() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

    protected boolean useSwipeRefresh() {
        return false;
    }

    protected boolean isLoadingEnabled() {
        return false;
    }

    protected boolean isLoadingViewEnabled() {
        return false;
    }

    protected boolean isShadowEnabled() {
        return false;
    }

    protected boolean isRightEnabled() {
        return false;
    }

    protected boolean isHeaderEnabled() {
        return false;
    }

    protected boolean hasBottomBar() {
        return false;
    }

    protected boolean isBottomBarVisible() {
        return false;
    }

    protected boolean isTitleCentered() {
        return false;
    }

    /**
     * Returning true hides the back button through backButtonShown.
     */
    protected boolean isNavigationHidden() {
        return false;
    }

    protected boolean hasActionBar() {
        return false;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean needsLogin() {
        return false;
    }

    protected boolean isAutoLoginDisabled() {
        return false;
    }

    protected boolean isLoadOnStart() {
        return false;
    }

    protected boolean hasExtraOption() {
        return false;
    }

    /**
     * isSwipeBackDisabled or isSwipeLocked returning true turns the swipe-back gesture off through
     * swipeBackShown.
     */
    protected boolean isSwipeBackDisabled() {
        return false;
    }

    protected boolean isSwipeLocked() {
        return false;
    }

    protected boolean isSwipeEdgeOnly() {
        return false;
    }

    /**
     * The six swipe flags from here through isSlideEnabled default to true and are combined with
     * AND in swipeBackShown, so overriding any one to false turns the gesture off.
     */
    protected boolean isSwipeEnabled() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected boolean isSwipeEnable() {
        return true;
    }

    protected boolean hasSwipeBack() {
        return true;
    }

    protected boolean needsSwipeBack() {
        return true;
    }

    protected boolean isSlideEnabled() {
        return true;
    }

    /**
     * These title flags default to true and all but shouldShowHeader are combined with AND in
     * titleBarShown; shouldShowHeader is read only by BaseTSwipActivity.initBaseViews.
     */
    protected boolean isTitleBarVisible() {
        return true;
    }

    protected boolean shouldShowTitleBar() {
        return true;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean isTitleEnabled() {
        return true;
    }

    protected boolean isTitleVisible() {
        return true;
    }

    protected boolean isShowTitleBar() {
        return true;
    }

    protected boolean needsTitleBar() {
        return true;
    }

    protected boolean isTitleBarEnabled() {
        return true;
    }

    protected boolean shouldShowTitle() {
        return true;
    }

    protected boolean shouldShowHeader() {
        return true;
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean shouldInitToolbar() {
        return true;
    }

    /**
     * The back-button flags default to true and are combined with AND in backButtonShown.
     */
    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean hasBackButton() {
        return true;
    }

    protected boolean shouldShowBack() {
        return true;
    }

    protected boolean isNavigationEnabled() {
        return true;
    }

    /**
     * The mode getTransitionMode returns when a subclass overrides neither method.
     */
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.RIGHT_DEFAULT;
    }

    private void initHostFields() {
        // Fills every alias field from this activity and the launching intent; called once, from
        // onCreate.
        mContext = this;
        mActivity = this;
        activity = this;
        activityContext = this;
        mActivityContext = this;
        baseContext = this;
        hostActivity = this;
        host = this;
        requestContext = this;
        mRequestContext = this;
        requestOwner = this;
        requestTag = this;
        tag = this;
        // pageTag is this instance's simple class name, unlike the static simpleName.
        pageTag = getClass().getSimpleName();
        appContext = getApplicationContext();
        mAppContext = appContext;
        mResources = getResources();
        // getStringExtra gives null when the intent has no INTENT_FROM string, and the copies
        // below then hold null too.
        mFrom = getIntent().getStringExtra(INTENT_FROM);
        fromType = mFrom;
        sourceType = mFrom;
        openFrom = mFrom;
        sourcePage = mFrom;
        pageFrom = mFrom;
        sourceTag = mFrom;
        source = mFrom;
        extraValue = getIntent().getBundleExtra(INTENT_EXTRA_KEY);
    }

    /**
     * Layout-id hooks read by getLayoutId; 0 means not supplied.
     */
    protected int getContentViewLayoutId() {
        return 0;
    }

    protected int getContentViewLayoutID() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected void openActivity(Class<?> cls) {
        launch(cls);
    }

    protected void openActivity(Class<?> cls, Bundle bundle) {
        launch(cls, bundle);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showShortToast(String msg) {
        showToast(msg);
    }

    /**
     * 有状态布局时显示加载状态, 否则显示加载对话框
     */
    public void showLoading() {
        if (stateView != null) {
            showLoadingState();
        } else {
            showLoadingDialog();
        }
    }

    public void hideLoading() {
        // Chooses the same way as showLoading, so a show and hide pair ends the indicator that was
        // started.
        if (stateView != null) {
            hideLoadingState();
        } else {
            dismissLoadingDialog();
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showLoadingView() {
        showLoadingState();
    }

    public void showLoadingPage() {
        showLoadingState();
    }

    public void showPageLoading() {
        showLoadingState();
    }

    public void hideLoadingView() {
        hideLoadingState();
    }

    /**
     * showContent and the hide aliases around it only restore the state view, under the delay
     * rules of hideLoadingState.
     */
    public void showContent() {
        hideLoadingState();
    }

    public void showContentView() {
        hideLoadingState();
    }

    public void hideNoNetwork() {
        hideLoadingState();
    }

    public void hideEmptyView() {
        hideLoadingState();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void showProgressDialog(String msg) {
        showLoadingDialog(msg);
    }

    public void dismissProgress() {
        dismissLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    /**
     * The null listener is passed through to the network-error view.
     */
    public void showNoNetwork() {
        showNetworkErrorState(null);
    }

    public void showNoNetwork(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNetError(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNetErrorView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNoNetView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNoNetState(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNoNetworkView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showRetryView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showLoadFailedView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showErrorView(String msg, View.OnClickListener listener) {
        showErrorState(msg, listener);
    }

    /**
     * Shows the error state with the given message; no separate empty layout is used.
     */
    public void showEmptyView(String msg, View.OnClickListener listener) {
        showErrorState(msg, listener);
    }

    /**************************** 标题栏 ******************************/
    protected TextView getTitleTextView() {
        // Looks the title view up on every call; it is null when the current layout lacks
        // R.id.title.
        return (TextView) findViewById(R.id.title);
    }

    protected void setTitleText(String title) {
        // With no title view the call does nothing.
        TextView titleView = getTitleTextView();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    protected void setTitleTextRes(int resId) {
        setTitleText(getString(resId));
    }

    protected void setTitleRes(int resId) {
        setTitleText(getString(resId));
    }

    protected void setHeaderTitle(String title) {
        setTitleText(title);
    }

    protected void setHeaderTitle(int resId) {
        setTitleText(getString(resId));
    }

    protected void setToolbarTitle(String title) {
        setTitleText(title);
    }

    protected void setToolbarTitle(int resId) {
        setTitleText(getString(resId));
    }

    protected void setTopTitle(String title) {
        setTitleText(title);
    }

    protected void setPageTitle(String title) {
        setTitleText(title);
    }

    protected void setActionBarTitle(String title) {
        setTitleText(title);
    }

    protected void setCensorTitle(String title) {
        setTitleText(title);
    }

    protected void setRightText(String text) {
        // Makes the right text view visible and sets its text; nothing happens when the layout
        // lacks R.id.right_btn2.
        TextView rightText = (TextView) findViewById(R.id.right_btn2);
        if (rightText != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(text);
        }
    }

    protected void setRightText(int resId) {
        setRightText(getString(resId));
    }

    protected void setRightButtonText(String text) {
        setRightText(text);
    }

    protected void setRightButtonText(int resId) {
        setRightText(getString(resId));
    }

    protected void setRightButtonTextRes(int resId) {
        setRightText(getString(resId));
    }

    protected void setRightBtnText(String text) {
        setRightText(text);
    }

    protected void setRightTextColor(int color) {
        TextView rightText = (TextView) findViewById(R.id.right_btn2);
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }

    protected void setRightBtnTextColor(int color) {
        setRightTextColor(color);
    }

    protected void setRightIcon(int resId) {
        ImageView rightIcon = (ImageView) findViewById(R.id.right_btn);
        if (rightIcon != null) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
        }
    }

    protected void setRightButtonIcon(int resId) {
        setRightIcon(resId);
    }

    /**
     * 右侧图标和右侧文字按钮都使用此监听
     */
    protected void setRightClickListener(View.OnClickListener listener) {
        // The same listener goes to both the icon and the text button, each only when present.
        View rightIcon = findViewById(R.id.right_btn);
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
        View rightText = findViewById(R.id.right_btn2);
        if (rightText != null) {
            rightText.setOnClickListener(listener);
        }
    }

    protected void setRightButtonClick(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    protected void setRightButtonClickListener(View.OnClickListener listener) {
        setRightClickListener(listener);
    }

    protected void setTitleBarColor(int color) {
        View titleLayout = findViewById(R.id.title_layout);
        if (titleLayout != null) {
            titleLayout.setBackgroundColor(color);
        }
    }

    protected void enterFullScreen() {
        // Adding or clearing FLAG_FULLSCREEN at runtime shows or hides the status bar for this
        // window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void exitFullScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setFullScreen() {
        enterFullScreen();
    }

    protected void quitFullScreen() {
        exitFullScreen();
    }

    protected void hideSoftInput() {
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides only when some view has focus, since the window token comes from the focused view.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    // 子类用不同名字的方法表达同一设置, 这里合并它们的结果
    boolean titleBarShown() {
        // True only when every positive title hook is true and every hide hook is false, which is
        // the case with the defaults. BaseTSwipActivity.initTitleBar reads it to hide the title
        // layout.
        return isTitleBarVisible() && shouldShowTitleBar() && hasTitleBar() && isTitleEnabled() && isTitleVisible()
                && isShowTitleBar() && needsTitleBar() && isTitleBarEnabled() && shouldShowTitle() && hasToolbar()
                && isToolbarEnabled() && shouldInitToolbar()
                && !isTitleBarHidden() && !isToolbarHidden() && !isTitleHidden() && !shouldHideTitle();
    }

    boolean backButtonShown() {
        // True with the defaults; BaseTSwipActivity.initTitleBar makes the left button invisible
        // when it is false.
        return isBackEnabled() && hasBackButton() && shouldShowBack() && isNavigationEnabled() && !isNavigationHidden();
    }

    boolean swipeBackShown() {
        // Read once in BaseSwipeBackCompatActivity.onPostCreate to enable or disable the gesture.
        return isSwipeEnabled() && isSwipeBackEnabled() && isSwipeEnable() && hasSwipeBack() && needsSwipeBack()
                && isSlideEnabled() && !isSwipeBackDisabled() && !isSwipeLocked();
    }

    boolean translucentStatus() {
        // True when any of these hooks is true; onCreate then adds FLAG_TRANSLUCENT_STATUS before
        // setting the content view.
        return isTranslucent() || isStatusBarTinted() || isTranslucentStatusBar() || isStatusBarTintEnabled()
                || isApplyStatusBarTranslucency() || translucentStatusBar() || applyStatusBarTint() || applyTranslucency()
                || isStatusBarTranslucent() || usesTranslucentStatusBar() || usesStatusBarTint()
                || isTransparentStatusBar() || isApplyKitKatTranslucency();
    }

    /**
     * 加载对话框至少显示1秒, 关闭后再执行callback
     */
    public void runOnDismiss(final ActionCallback callback) {
        // Same one-second minimum as dismissLoadingDialog, with the callback run right after the
        // dismiss, on the delay handler when deferred. The callback is invoked without a null
        // check, so a null one throws NullPointerException.
        long span = System.currentTimeMillis() - lastShowTime;
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.dismiss();
                    callback.onDissmiss();
                }
            }, 1000L - span);
        } else {
            loadingDialog.dismiss();
            callback.onDissmiss();
        }
    }

    public void setOnDismissAction(ActionCallback callback) {
        runOnDismiss(callback);
    }

    public void dismissLoadingAndRun(final Runnable runnable) {
        runOnDismiss(new ActionCallback() {
            @Override
            public void onDissmiss() {
                runnable.run();
            }
        });
    }

    public void postAction(final Action action) {
        runOnDismiss(new ActionCallback() {
            @Override
            public void onDissmiss() {
                action.run();
            }
        });
    }

    /**
     * 结束加载状态, 加载布局恢复后回调
     */
    public void finishLoading(final LoadFinishCallback callback) {
        // Unlike the toggle methods, this tolerates a missing state view and still calls back; it
        // uses the fixed 500 ms delay of hideLoadingState.
        long span = System.currentTimeMillis() - lastShowTime;
        if (span < 1000L) {
            lastShowTime = System.currentTimeMillis();
            delayHandler.runDelayed(new Runnable() {
                @Override
                public void run() {
                    if (stateView != null) {
                        stateView.restore();
                    }
                    callback.onFinish();
                }
            }, 500L);
        } else {
            if (stateView != null) {
                stateView.restore();
            }
            callback.onFinish();
        }
    }

    public void showNetworkError(final Runnable retry) {
        // The retry runnable runs on every click of the network-error view.
        showNetworkErrorState(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
    }

    public void showNetworkError(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showNetError() {
        showNetworkErrorState(null);
    }

    public void showErrorView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showFailView(View.OnClickListener listener) {
        showNetworkErrorState(listener);
    }

    public void showEmptyView() {
        // Shows the error state with no message and no click listener.
        showErrorState(null, null);
    }

    public void showDialog() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showError(View.OnClickListener listener) {
        showErrorState(null, listener);
    }

    public void showError(String msg, View.OnClickListener listener) {
        showErrorState(msg, listener);
    }

    public void showLoadError(View.OnClickListener listener) {
        showErrorState(null, listener);
    }

    public void showEmptyRetryView(View.OnClickListener listener) {
        showErrorState(null, listener);
    }

    /**
     * 关闭加载对话框后执行
     */
    public void runAction(Runnable runnable) {
        dismissLoadingAndRun(runnable);
    }
}
