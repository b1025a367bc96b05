/*
 * Wraps a single content child with pull-down refresh and pull-up load-more. On the first attach
 * with a child it creates the header and footers and passes their heights through
 * CommonUtils.dpToPx. It also hides the header above the top by translation. onInterceptTouchEvent
 * claims downward drags when the child is at its top. onTouchEvent then moves the header and
 * child, and on release either enters refreshing or springs back. finishRefresh, finishLoadMore or
 * finishAll end a cycle.
 */
package cn.velrenex.view.refresh;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.velrenex.util.CommonUtils;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class HybRefreshLayout extends FrameLayout {
    View mChildView;//主要容器子布局
    /**
     * Y of the last ACTION_DOWN; every drag offset in both touch methods is measured from it.
     */
    private float mTouchStarY;
    private float mTouchNowY;
    /**
     * Starts as 120 in dp units and is replaced by the result of CommonUtils.dpToPx on the first
     * attach; initFinish keeps it from being scaled twice.
     */
    protected float mHeadHeight = 120;
    HeadView mHeadView;//头布局
    private DecelerateInterpolator decelerateInterpolator;//减速动画
    protected boolean isRefreshing;//是否正处于刷新状态
    boolean isLoadMoreing;//是否正处于加载更多状态
    boolean canLoadMore = false;
    private float mFootHeight = 50;
    private FootView mFootView;//底布局
    RefreshListener refreshListener;//刷新事件回调接口
    private ListFootView listFootView;
    private Context context;
    /**
     * 是否已经初始化完成
     */
    private boolean initFinish = false;
    /**
     * Whether listFootView is currently a ListView footer, so setCanLoadMore adds or removes it
     * only on a change.
     */
    private boolean hasFootView = false;


    public HybRefreshLayout(Context context) {
        this(context, null);
    }

    public HybRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HybRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (!isInEditMode()) {
            if (getChildCount() > 1) throw new RuntimeException("HybRefreshLayout内只能有一个子布局");
            // With factor 10 the curve is 1 - (1 - t)^20, so the header follows the finger closely
            // at first and then barely moves.
            decelerateInterpolator = new DecelerateInterpolator(10);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        context =getContext();
        // Only index 0 is treated as content; the header and footer are appended after it, so it
        // stays at index 0.
        mChildView = this.getChildAt(0);
        if (null != mChildView && !initFinish) {
            mHeadView = new HeadView(context);
            mFootView = new FootView(context);
            listFootView = new ListFootView(context);
            mHeadHeight = CommonUtils.dpToPx(context, mHeadHeight);
            mFootHeight = CommonUtils.dpToPx(context, mFootHeight);
            //将顶布局和底布局分别设置上gravity并加入到主容器内
            LayoutParams headParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            headParam.gravity = Gravity.TOP;
            addView(mHeadView, headParam);

            //将头部进行偏移隐藏
            ViewHelper.setTranslationY(mHeadView, 0 - mHeadHeight);


            //设置scrollChange监听
            if (mChildView instanceof ListView && Build.VERSION.SDK_INT > 18) {//使用setOnScrollListener法
                ((ListView) mChildView).setOnScrollListener(new ListScrollListener(this));
                // Re-applied here because listFootView only exists from this point, so a
                // setCanLoadMore(true) made before attach only stored the flag.
                setCanLoadMore(canLoadMore);
            } else {//加入底布局并偏移隐藏
                LayoutParams footParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                footParam.gravity = Gravity.BOTTOM;
                addView(mFootView, footParam);
                // The footer sits at the bottom pushed down by its own height, out of view until
                // load-more slides it up.
                ViewHelper.setTranslationY(mFootView, mFootHeight);
            }
            initFinish = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //正在刷新时拦截所有事件
        if (isRefreshing) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStarY = ev.getY();
                mTouchNowY = mTouchStarY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Without a listener, drags are never intercepted, so neither refresh nor
                // load-more can start by touch.
                if (refreshListener == null) {
                    return super.onInterceptTouchEvent(ev);
                }
                // A downward drag with the child already at its top is claimed, and returning true
                // sends the rest of the gesture to onTouchEvent.
                float off = ev.getY() - mTouchStarY;
                //向下且头未刷新，开启下拉刷新
                if (off > 0 && !canChildScrollUp()) {
                    if (mHeadView != null) {
                        mHeadView.onBegin(this);
                    }
                    return true;
                }
                if (off < 0 && mChildView != null &&
                        mFootView != null && canLoadMore &&
                        !isLoadMoreing && !(mChildView instanceof ListView && Build.VERSION.SDK_INT > 18)) {//如果是listView但是系统是4.4以下的使用这个逻辑
                    //向上且脚未刷新，开启上拉刷新
                    if (!canChildScrollDown()) {
                        // Load-more starts during the move itself, without waiting for the finger
                        // to lift; isLoadMoreing then keeps later moves from starting it again.
                        soveLoadMoreLogic();
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //正在刷新时交给父类处理
        if (isRefreshing) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mChildView != null) {
                    // The release threshold is half the header height: with a 360 px header the
                    // child must be at 180 px or more. Header and child then settle at half the
                    // header height, leaving half the header visible.
                    if (ViewCompat.getTranslationY(mChildView) >= (mHeadHeight / 2)) {
                        //刷新
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight / 2, 100);
                        createAnimatorTranslationY(mChildView, mHeadHeight / 2, 100);
                        updateListener();
                    } else {
                        //还原
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 100);
                        createAnimatorTranslationY(mChildView, 0, 100);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mTouchNowY = ev.getY();
                float off = mTouchNowY - mTouchStarY; //偏移量
                //控制偏移量为0- mHeadHeight * 2内
                off = Math.max(0, Math.min(mHeadHeight * 2, off));
                if (mChildView != null) {
                    // With a 360 px header, a 72 px drag gives t = 72/360/4 = 0.05, interpolation
                    // about 0.64 and offsetY about 0.64 * 36 = 23 px; the 720 px clamp gives t =
                    // 0.5, interpolation near 1 and offsetY near 360 px.
                    float offsetY = decelerateInterpolator.getInterpolation(off / mHeadHeight / 4) * off / 2;
                    ViewCompat.setTranslationY(mHeadView, offsetY - mHeadHeight);//这里对offsetY进行了运算让header不会瞬间到底
                    ViewCompat.setTranslationY(mChildView, offsetY);
                    // Progress is scaled so that 1 means half the header height, the same point
                    // the release check above uses.
                    mHeadView.onPull(this, offsetY / mHeadHeight * 2);
                }
                break;
            default:
                return super.onTouchEvent(ev);
        }
        return true;
    }

    /**
     * 创建一个属性动画
     *
     * @param view
     * @param off
     * @param time
     */
    public void createAnimatorTranslationY(View view, float off, long time) {
        // The animation starts from the view's current translation, so a new call continues from
        // wherever the view is.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(ViewHelper.getTranslationY(view), off);
        valueAnimator.setTarget(view);
        valueAnimator.setDuration(time).start();
        valueAnimator.addUpdateListener(new TranslationUpdateListener(this, view));
    }


    public boolean canChildScrollUp() {
        if (mChildView == null) {
            return false;
        }
        // Below SDK 14, an AbsListView can still scroll up when the first visible item is past
        // position 0 or the first child's top is above the top padding.
        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return ViewCompat.canScrollVertically(mChildView, -1) || mChildView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mChildView, -1);
        }
    }

    public boolean canChildScrollDown() {
        if (mChildView == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 14) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                if (absListView.getChildCount() > 0) {
                    int lastChildBottom = absListView.getChildAt(absListView.getChildCount() - 1)
                            .getBottom();
                    // It can scroll down unless the last adapter item is visible and its bottom
                    // lies within the measured height; a list with no children counts as unable.
                    return !(absListView.getLastVisiblePosition() == absListView.getAdapter().getCount() - 1
                            && lastChildBottom <= absListView.getMeasuredHeight());
                } else {
                    return false;
                }
            } else {
                return ViewCompat.canScrollVertically(mChildView, 1) || mChildView.getScrollY() > 0;
            }
        } else {
            return ViewCompat.canScrollVertically(mChildView, 1);
        }
    }

    /**
     * 触发刷新
     */
    public void updateListener() {
        // isRefreshing is set before the header and listener are told, so from now on
        // onInterceptTouchEvent claims every event.
        isRefreshing = true;
        mHeadView.onRefreshing(this);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        postDelayed(new FinishRefreshRunnable(this), 500);
    }

    /**
     * 上拉刷新逻辑处理
     */
    private void soveLoadMoreLogic() {
        // Marking the load as active first stops onInterceptTouchEvent from starting another one
        // while it runs.
        isLoadMoreing = true;
        mFootView.onBegin(this);
        mFootView.onRefreshing(this);
        // FinishLoadMoreRunnable is posted 500 ms later, and the footer slides up by its height
        // from its current position.
        postDelayed(new FinishLoadMoreRunnable(this), 500);
        createAnimatorTranslationY(mFootView,
                ViewHelper.getTranslationY(mFootView) - mFootHeight, 100);
    }

    /**
     * 完成加载更多
     */
    public void finishLoadMore() {
        if (isLoadMoreing) {
            // A ListView on SDK above 18 uses the list footer instead, so the FootView is neither
            // moved nor notified.
            if (!(mChildView instanceof ListView && Build.VERSION.SDK_INT > 18)) {
                //listView不处理这里暂时先这样用整个判断
                createAnimatorTranslationY(mFootView,
                        ViewHelper.getTranslationY(mFootView) + mFootHeight, 100);
                mFootView.onComlete(this);
            }
            if (refreshListener != null) {
                refreshListener.onLoadMoreComplete();
            }
            // ResetFootRunnable is posted after 100 ms, the same length as the footer animation.
            postDelayed(new ResetFootRunnable(this), 100);
        }
    }

    /**
     * 完成下拉刷新和点击加载更多
     */
    public void finishAll() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * 设置刷新监听
     *
     * @param listener
     */
    public void setLayoutRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setCanLoadMore(boolean canLoad) {
        this.canLoadMore = canLoad;
        // The list footer changes only for a ListView on SDK above 18, after attach, and only when
        // the wanted state differs from hasFootView; otherwise just the flag is stored.
        if (mChildView != null &&
                listFootView != null &&
                mChildView instanceof ListView &&
                hasFootView != canLoad&&Build.VERSION.SDK_INT>18) {
            if (canLoad) {
                ((ListView) mChildView).addFooterView(listFootView);
            } else {
                ((ListView) mChildView).removeFooterView(listFootView);
            }
            hasFootView = canLoad;
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Ignored while already refreshing or before the first attach has created the header.
        if (!isRefreshing && initFinish) {
            updateListener();
            // Unlike a released drag, this shows the whole header and shifts the child by the full
            // header height.
            createAnimatorTranslationY(mHeadView, 0, 300);
            createAnimatorTranslationY(mChildView, mHeadHeight, 300);
        }
    }

    /**
     * 自动加载更多
     */
    public void autoRefreshLoadMore() {
        // Throws if load-more is off or the layout has not yet been attached with a child.
        if (!canLoadMore || !initFinish)
            throw new RuntimeException("你需要设置isLoadMore为true");
        soveLoadMoreLogic();
    }


}
