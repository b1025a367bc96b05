/*
 * Base fragment that inflates a layout from a hook and runs view setup hooks in a fixed order. It
 * then calls initData at once, or, when any lazy flag is set, waits until the fragment is first
 * made visible. Pager visibility hints and resume/pause calls become onVisible and onInvisible
 * calls; firstShow, firstResume and hasInitialized decide which event counts as the first.
 * Loading, error and empty states go through a LoadingTargetView when getTargetView returns a
 * view, and otherwise through a LoadingDialog. All of these share lastActionTime, so a hide or
 * error screen that comes too soon after a show is postponed. Optional EventBus registration
 * passes HaoEvent objects to two subclass hooks.
 */
package cn.velrenex.common.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.common.ui.widget.DelayedTaskRunner;
import cn.velrenex.common.ui.widget.loading.LoadingTargetView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseHaoFragment extends Fragment {

    /**
     * Set in onCreate from getActivity(). Navigation, toasts and the loading dialog use this
     * field, so they need onCreate to have run first.
     */
    public Activity activity = null;
    protected Context appContext = null;
    protected Resources resources = null;

    // 所在的Activity, 供子类发请求、打开页面时使用
    public Context context = null;
    /**
     * These three fields hold the same Activity, assigned in onAttach. The cast there throws
     * ClassCastException if the fragment is attached to a context that is not an Activity.
     */
    protected Activity mContext = null;
    protected Activity baseContext = null;
    protected Activity mRequestContext = null;
    protected Resources mResources = null;

    // 是否第一次前台
    private boolean firstResume = true;
    /**
     * Cleared by the first visible hint. While it is still true, a hidden hint does not fire
     * onInvisible.
     */
    private boolean firstShow = true;
    /**
     * Flipped by the first call to onFirstShow, so that only a later call reaches loadData.
     */
    private boolean hasInitialized = false;
    /**
     * Makes initData run once per created view. onDestroyView resets it, so a re-created view runs
     * initData again.
     */
    private boolean dataInitialized = false;

    private LoadingTargetView targetLoader = null;
    private LoadingDialog loadingDialog;

    /**
     * Millisecond timestamp of the last show or postponed state change. Every show and hide method
     * below reads and resets it.
     */
    private long lastActionTime = 0;
    private DelayedTaskRunner delayedRunner = new DelayedTaskRunner();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        mContext = (Activity) context;
        baseContext = mContext;
        mRequestContext = mContext;
        mResources = context.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
        appContext = activity.getApplicationContext();
        resources = activity.getResources();
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
    }

    protected boolean isEventBusEnabled() {
        return useEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new dialog is built each time the view is created, so it always belongs to the current
        // activity.
        loadingDialog = new LoadingDialog(activity);
        View view;
        // When the layout id is 0, super's default is used, and the hooks below receive whatever
        // view that returns.
        if (getLayoutResId() != 0) {
            view = inflater.inflate(getLayoutResId(), container, false);
        } else {
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        // These two hooks run before ButterKnife.bind, so bound fields are not yet set inside them
        // and views must be looked up from rootView.
        initViews(view);
        initView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Returns the resources after resetting their configuration to the defaults.
     */

    public Resources getResourcesWithDefaultConfig() {
        // updateConfiguration changes this Resources object in place. Anything else holding the
        // same instance also sees the default configuration afterwards.
        Resources res = super.getResources();
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding again here means the no-argument hooks below all run with bound fields
        // available.
        ButterKnife.bind(this, view);
        if (getTargetView() != null) {
            // When getTargetView returns null, no state layout exists: the set...State methods
            // throw, and showLoading falls back to the dialog.
            targetLoader = new LoadingTargetView(getTargetView());
        }
        initView();
        initViews();
        setupViews();
        initViewPager();
        // initData runs after binding and after targetLoader is created, so it may show loading
        // states right away. A lazy fragment waits until it is first shown.
        if (!isLazy() || getUserVisibleHint()) {
            dataInitialized = true;
            initData();
        }
    }

    @Override
    public void onDestroyView() {
        // Reset before the view goes away, so initData runs again when a new view is created.
        dataInitialized = false;
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must give the same answer as in onCreate, or the register and unregister calls no longer
        // pair up.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the private child fragment manager field of the support Fragment to null by
            // reflection. If the field is missing or cannot be written, the exception is swallowed
            // and detaching still completes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            //ignore
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two calls that onFirstShow expects. The other comes from the first visible
        // hint.
        onFirstShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 第一次前台由onFirstShow处理
        if (firstResume) {
            firstResume = false;
        } else if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume: only a fragment whose hint says visible reports onInvisible on
        // pause.
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Handles the lazy case that onViewCreated postponed. The getView() check stops
            // initData when the hint arrives before the view exists.
            if (!dataInitialized && getView() != null) {
                dataInitialized = true;
                initData();
            }
            if (firstShow) {
                firstShow = false;
                onFirstShow();
            } else {
                onVisible();
            }
        } else if (!firstShow) {
            // A hide that comes before the first show is ignored, so onInvisible never comes
            // before the first onVisible or onFirstShow.
            onInvisible();
        }
    }

    /**
     * 第一次显示: Activity创建和第一次可见都会调用, 第二次时加载数据
     */
    private synchronized void onFirstShow() {
        // The first call only sets the flag, and the second call loads. Example: onActivityCreated
        // then setUserVisibleHint(true) gives loadData on the hint, and the reverse order gives it
        // in onActivityCreated. A fragment that never receives a true hint never reaches loadData
        // here.
        if (hasInitialized) {
            loadData();
        } else {
            hasInitialized = true;
        }
    }

    private boolean isLazy() {
        // Lazy loading is on if any one of the four hooks returns true.
        return useLazyLoad() || isLazyLoadEnabled() || usesLazyLoad() || isLazyLoad();
    }

    protected FragmentManager getActivityFragmentManager() {
        // Needs the fragment to be attached; getActivity() is null otherwise.
        return getActivity().getSupportFragmentManager();
    }


    protected void initViews(View rootView) {
    }

    protected int getLayoutResId() {
        // A value of 0 from both hooks means no layout is inflated.
        return getLayoutId();
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void initData() {
    }

    protected void initView(View rootView) {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initViewPager() {
    }

    protected void loadData() {
    }

    /**
     * 子类在 initData 做完自己的初始化后调用
     */
    protected void afterInit() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    protected boolean useEventBus() {
        return false;
    }

    protected boolean useLazyLoad() {
        return false;
    }

    protected boolean isLazyLoadEnabled() {
        return false;
    }

    protected boolean usesLazyLoad() {
        return false;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    protected boolean isRefreshable() {
        return false;
    }

    protected View getTargetView() {
        // When neither hook is overridden this returns null, and targetLoader is never created.
        return getContentView();
    }

    protected View getContentView() {
        return null;
    }

    /****************
     * Redirect To Other Activity Start
     ***************/
    protected void navigateTo(Class<?> activity) {
        Intent mIntent = new Intent(this.activity, activity);
        startActivity(mIntent);
    }

    protected void navigateToWithExtra(Class<? extends BaseAppCompatActivity> activity, String extraData) {
        Intent mIntent = new Intent(this.activity, activity);
        // The target reads the string under BaseAppCompatActivity.INTENT_EXTRA_KEY.
        mIntent.putExtra(BaseAppCompatActivity.INTENT_EXTRA_KEY, extraData);
        startActivity(mIntent);
    }

    protected void navigateToWithBundle(Class<?> activity, Bundle data) {
        Intent mIntent = new Intent(this.activity, activity);
        // A null bundle starts the activity with no extras instead of failing.
        if (data != null) {
            mIntent.putExtras(data);
        }
        startActivity(mIntent);
    }

    /****************
     * Redirect To Other Activity End
     ***************/


    /****************
     * Toast Start
     ***************/
    protected void showShortToast(String msg) {
        // Null or empty messages are dropped silently, so callers can pass results that may be
        // empty.
        if (TextUtils.isEmpty(msg))
            return;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLongToast(String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }
    /****************
     * Toast End
     ***************/


    /****************
     * Loading Start
     ***************/
    protected void setLoadingState(boolean isShow, final String msg) {
        // Reached only when getTargetView returned null in onViewCreated. Callers that are unsure
        // should use showLoading/dismissLoading, which check first.
        if (null == targetLoader) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (isShow) {
            targetLoader.showLoading(msg, activity);
        } else {
            targetLoader.restore();
        }
    }

    protected void setLoadingStateWithRetry(boolean isShow, final String errorMsg, View.OnClickListener listener) {
        if (null == targetLoader) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (isShow) {
            targetLoader.showMessage(errorMsg, listener);
        } else {
            targetLoader.restore();
        }
    }

    protected void setErrorStateWithRetry(boolean isShow, View.OnClickListener listener) {
        if (null == targetLoader) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (isShow) {
            targetLoader.showError(listener);
        } else {
            targetLoader.restore();
        }
    }

    protected void setEmptyStateWithRetry(boolean isShow, View.OnClickListener listener) {
        if (null == targetLoader) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (isShow) {
            targetLoader.showEmpty(listener);
        } else {
            targetLoader.restore();
        }
    }
    /****************
     * Loading End
     ****************/


    /****************
     * EventBus Start
     ***************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        // Non-null events go to handleEvent and then onEvent, so a subclass may override either
        // one.
        if (event != null) {
            onHaoEvent(event);
        }
    }

    protected void onHaoEvent(HaoEvent event) {
        // 子类可用以下任一方法接收事件
        handleEvent(event);
        onEvent(event);
    }

    protected void handleEvent(HaoEvent event) {
    }

    protected void onEvent(HaoEvent event) {
    }
    /****************
     * EventBus End
     ***************/

    /**
     * show loading dialog
     */
    public void showLoadingDialog() {
        // The timestamp is refreshed only when the dialog actually appears, so repeated calls
        // while it is showing do not extend the minimum display time.
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                lastActionTime = System.currentTimeMillis();
            }
        } else {
            // Covers calls made before onCreateView has built the dialog.
            this.loadingDialog = new LoadingDialog(getActivity());
            this.loadingDialog.show();
            lastActionTime = System.currentTimeMillis();
        }

    }

    /**
     * 停止显示loading dialog
     */
    public void dismissLoadingDialog() {
        // Example: shown at t=0 and dismissed at t=300 ms, the dialog closes at about t=800.
        // Dismissed at t=1500, it closes at once. Resetting the timestamp means another call
        // within the next second is postponed as well.
        if (System.currentTimeMillis() - lastActionTime < 1000) { //保证每次dialog最少显示0.5秒
            lastActionTime = System.currentTimeMillis();
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The postponed dismissal is skipped when the activity is gone or finishing.
                    if (activity != null && !activity.isFinishing()) {
                        loadingDialog.dismiss();
                    }
                }
            }, 500);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }


    /**
     * 显示loading view
     */
    public void showLoadingView() {
        setLoadingState(true, null);
        // Stamped after the state is shown, so a quick hideLoadingView waits 500 ms.
        lastActionTime = System.currentTimeMillis();
    }

    /**
     * hide loading view
     */
    public void hideLoadingView() {
        // Same timing rule as dismissLoadingDialog, but for the state layout. Like the other state
        // methods, it throws when there is no target view.
        if (System.currentTimeMillis() - lastActionTime < 1000) { //保证每次dialog最少显示0.5秒
            lastActionTime = System.currentTimeMillis();
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingState(false, null);
                }
            }, 500);
        } else {
            setLoadingState(false, null);
        }
    }

    public void showErrorView(final String message, final View.OnClickListener listener) {
        // An error that arrives within a second of the last action is shown 500 ms later, so the
        // loading state stays visible briefly instead of flickering.
        if (System.currentTimeMillis() - lastActionTime < 1000) { //保证每次dialog最少显示0.5秒
            lastActionTime = System.currentTimeMillis();
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLoadingStateWithRetry(true, message, listener);
                }
            }, 500);
        } else {
            setLoadingStateWithRetry(true, message, listener);
        }
    }

    public void showRetryView(final View.OnClickListener listener) {
        if (System.currentTimeMillis() - lastActionTime < 1000) { //保证每次dialog最少显示0.5秒
            lastActionTime = System.currentTimeMillis();
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setErrorStateWithRetry(true, listener);
                }
            }, 500);
        } else {
            setErrorStateWithRetry(true, listener);
        }
    }

    public void showEmptyRetryView(final View.OnClickListener listener) {
        if (System.currentTimeMillis() - lastActionTime < 1000) { //保证每次dialog最少显示0.5秒
            lastActionTime = System.currentTimeMillis();
            delayedRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setEmptyStateWithRetry(true, listener);
                }
            }, 500);
        } else {
            setEmptyStateWithRetry(true, listener);
        }
    }

    protected void openActivity(Class<?> tarActivity) {
        navigateTo(tarActivity);
    }

    /**
     * @param extraData 放在INTENT_EXTRA_KEY下传给目标页面
     */
    protected void openActivity(Class<?> tarActivity, String extraData) {
        Intent mIntent = new Intent(this.activity, tarActivity);
        mIntent.putExtra(BaseAppCompatActivity.INTENT_EXTRA_KEY, extraData);
        startActivity(mIntent);
    }

    public void showToast(String msg) {
        showShortToast(msg);
    }

    public void Toast(String msg) {
        showShortToast(msg);
    }

    /**
     * 有状态布局时显示加载状态, 否则显示加载对话框
     */
    public void showLoading() {
        // Picks the state layout when one was created in onViewCreated, and otherwise the dialog.
        // dismissLoading makes the same choice, so show and hide always act on the same widget.
        if (targetLoader != null) {
            showLoadingView();
        } else {
            showLoadingDialog();
        }
    }

    public void dismissLoading() {
        if (targetLoader != null) {
            hideLoadingView();
        } else {
            dismissLoadingDialog();
        }
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void showProgress() {
        showLoadingDialog();
    }

    public void hideProgress() {
        dismissLoadingDialog();
    }

    public void showProgressDialog() {
        showLoadingDialog();
    }

    public void dismissProgressDialog() {
        dismissLoadingDialog();
    }

    public void showNoNetView(View.OnClickListener listener) {
        // No-network is shown with the same error-and-retry state as showRetryView.
        showRetryView(listener);
    }
}
