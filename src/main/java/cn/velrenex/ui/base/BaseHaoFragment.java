/*
 * Base for support-library fragments that inflates the subclass's layout, binds views with
 * ButterKnife, optionally registers with EventBus, and turns lifecycle and setUserVisibleHint
 * calls into onVisible, onInvisible and loadData hooks. Subclasses supply the layout id, the
 * target view wrapped by StateView and the hooks. The loading methods share lastClickTime: a
 * dismiss, hide or retry arriving within one second of the last recorded time is posted 500 ms
 * later through DelayHandler instead of running at once.
 */
package cn.velrenex.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.velrenex.view.dialog.LoadingDialog;
import cn.velrenex.widget.handler.DelayHandler;
import cn.velrenex.widget.state.StateView;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * 这是一个V4下的fragment
 * 使用静态ButterKnife注解
 */
public abstract class BaseHaoFragment extends Fragment {

    /**
     * Static, so every instance of every subclass overwrites it in onCreate; it holds the simple
     * class name of the most recently created fragment.
     */
    protected static String tag = null;

    public Context context = null;

    /**
     * 用于资源文件读取
     */
    protected Resources resources = null;

    /**
     * 屏幕宽度
     */
    protected int screenWidth = 0;

    /**
     * 屏幕高度
     */
    protected int screenHeight = 0;

    /**
     * 屏幕密度
     */
    protected float screenDensity = 0.0f;

    /**
     * Created only when getTargetView returns non-null in onViewCreated; all toggle methods throw
     * without it.
     */
    private StateView stateView = null;

    // 是否第一次前台
    private boolean firstResume = true;

    /**
     * firstShow and firstHide send the first true and first false setUserVisibleHint calls to
     * onFirstShow and onFirstHide rather than onVisible and onInvisible.
     */
    private boolean firstShow = true;

    private boolean firstHide = true;

    LoadingDialog loadingDialog;

    /**
     * onFirstShow sets this on its first call and calls loadData only on later calls, so data
     * loads on the second onFirstShow, whichever of onActivityCreated or the first visible hint
     * comes second.
     */
    private boolean hasInitialized; //防止加载两次

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        resources = this.context.getResources();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getClass().getSimpleName();
        // useEventBus is checked again in onDestroy, so it must return the same value both times
        // or register and unregister calls will not pair up.
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A new dialog is built on each view creation, using the activity context stored in
        // onAttach.
        loadingDialog = new LoadingDialog(context);
        View root = null;
        if (getLayoutId() != 0) {
            // Inflating with a null root means the layout's root attributes are not resolved
            // against the container; a layout id of 0 falls back to the default Fragment view,
            // which is null.
            root = inflater.inflate(getLayoutId(), null);
        } else {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getTargetView() != null) {
            stateView = new StateView(getTargetView());
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the activity's default display in pixels, and density is the
        // dp-to-pixel scale; initView runs after these and stateView are set so subclasses can use
        // them.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenDensity = dm.density;
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection after
            // detach; if the library in use has no field of that name, the exception is rethrown
            // unchecked and detach crashes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is one of the two onFirstShow calls needed before loadData runs.
        onFirstShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped because the first showing is reported through onFirstShow;
        // later resumes report onVisible only while the fragment holds the user-visible hint.
        if (firstResume) {
            firstResume = false;
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Example: hints true, false, true call onFirstShow, onFirstHide, then onVisible; a false
        // before any true goes to onFirstHide.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstShow) {
                firstShow = false;
                onFirstShow();
            } else {
                onVisible();
            }
        } else {
            if (firstHide) {
                firstHide = false;
                onFirstHide();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * 用户第一次看到布局
     */
    private synchronized void onFirstShow() {
        // Example: onActivityCreated then setUserVisibleHint(true) gives one call that only sets
        // the flag, then one that loads; any further onFirstShow, such as a repeat
        // onActivityCreated, loads again. A fragment never shown by hint loads only if
        // onActivityCreated runs twice.
        if (hasInitialized){
            loadData();
        }else {
            hasInitialized = true;
        }
    }

    /**
     * 用户第一次不看布局
     */
    private void onFirstHide() {

    }

    /**
     * Needs an attached fragment, since getActivity() is null otherwise.
     */
    protected FragmentManager getSupportManager() {
        return getActivity().getSupportFragmentManager();
    }

    protected void openActivity(Class<?> tarActivity) {
        startActivity(new Intent(getActivity(), tarActivity));
    }

    protected void openActivityWithBundle(Class<?> tarActivity, Bundle bundle) {
        Intent intent = new Intent(getActivity(), tarActivity);
        // A null bundle is allowed and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void openActivityForResult(Class<?> tarActivity, int requestCode) {
        startActivityForResult(new Intent(getActivity(), tarActivity), requestCode);
    }

    protected void openActivityForResultWithBundle(Class<?> tarActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    protected void toggleLoading(boolean loading, String msg) {
        // Every toggle method shares this precondition: getTargetView must have been non-null when
        // the view was created.
        if (stateView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (loading) {
            stateView.showLoading(msg);
        } else {
            stateView.restore();
        }
    }

    protected void toggleLoadingWithRetry(boolean loading, String msg, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (loading) {
            stateView.showMessageRetry(msg, listener);
        } else {
            stateView.restore();
        }
    }

    protected void toggleLoadingWithAction(boolean loading, String msg, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (loading) {
            stateView.showAction(msg, listener);
        } else {
            stateView.restore();
        }
    }

    protected void toggleRetryView(boolean retry, View.OnClickListener listener) {
        if (stateView == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }
        if (retry) {
            stateView.showRetryView(listener);
        } else {
            stateView.restore();
        }
    }

    /**
     * 接受EventBus
     *
     * @param event
     */
    public void onEventMainThread(HaoEvent event) {
        // EventBus calls this on the main thread for each posted HaoEvent, but only while the
        // fragment is registered, which happens when useEventBus returns true.
        if (event != null) {
            handleEvent(event);
        }
    }

    protected abstract void handleEvent(HaoEvent event);


    public void showProgressDialog() {
        if (loadingDialog != null) {
            // Records the time only when the dialog is actually shown, so a repeat call while it
            // is already showing does not move the one-second window.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
                lastClickTime = System.currentTimeMillis();
            }
        } else {
            // Rebuilds the dialog when it is null, for example when called before onCreateView.
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            lastClickTime = System.currentTimeMillis();
        }

    }

    public void dismissProgressDialog() {
        long currentTime = System.currentTimeMillis();
        // Example: shown at t=0 and dismissed at t=300 ms, 300 < 1000, so lastClickTime becomes
        // 300 and the dismissal task is posted to run at about 800 ms; a dismiss at t=1200 runs at
        // once.
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            delayHandler.runDelayed(new DismissLoadingTask(this), 500);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }

    }

    /**
     * Throws through toggleLoading when there is no target view; the time is recorded only after
     * the loading state is shown.
     */
    public void showLoading() {
        toggleLoading(true, null);
        lastClickTime = System.currentTimeMillis();
    }

    public void hideLoading() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            // Moving lastClickTime to now means another quick call is also deferred rather than
            // run at once.
            lastClickTime = currentTime;
            delayHandler.runDelayed(new HideLoadingTask(this), 500);
        } else {
            toggleLoading(false, null);
        }

    }

    /**
     * Unlike showLoading, neither retry method updates lastClickTime when it runs immediately.
     */
    public void showLoadingWithRetry(String msg, View.OnClickListener listener) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            delayHandler.runDelayed(new ShowRetryLoadingTask(this, msg, listener), 500);
        } else {
            toggleLoadingWithRetry(true, msg, listener);
        }

    }

    public void showRetryLoading(View.OnClickListener listener) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000) {
            lastClickTime = currentTime;
            delayHandler.runDelayed(new RetryLoadingTask(this, listener), 500);

        } else {
            toggleRetryView(true, listener);
        }
    }

    // 上次切换加载状态的时间，间隔不足1秒时延迟执行
    private long lastClickTime = 0;


    /**
     * Returning 0 falls back to the default Fragment view.
     */
    protected abstract int getLayoutId();

    protected abstract boolean useEventBus();

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void onVisible();

    protected abstract void onInvisible();
    /**
     * Returning null makes every toggle method throw.
     */
    protected abstract View getTargetView();


    /**
     * Created with the fragment, so the delayed paths work at any point in the lifecycle.
     */
    private DelayHandler delayHandler = new DelayHandler();

}
