/*
 * Wraps a single scrollable child so that dragging down at its top slides a header into view and
 * starts a refresh, and reaching its end loads more. Touch events are watched in
 * onInterceptTouchEvent until a pull is recognised, then onTouchEvent moves the header and child
 * together and decides on release whether to refresh or snap back. Load more takes one of two
 * paths: a ListView on API above 18 uses a scroll listener plus a list footer, any other child
 * uses a FootView slid up from the bottom. The flags isRefreshing and isLoadMoreing are set here
 * and cleared only by finishRefresh and finishLoadMore, which callers must invoke when their data
 * arrives. The same layout also hosts hidden loading, empty, error and no-network overlays that
 * the show and hide methods toggle.
 */
package cn.velrenex.common.ui.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velrenex.common.R;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.util.BitmapUtil;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.view.refresh.HeadView;

public class HybRefreshLayout extends FrameLayout {

    /**
     * Receives the header's drag progress: during a drag progress is the eased offset in pixels
     * and max is twice the header height; a release that snaps back reports progress 0.
     */
    public interface HeadScrollListener {
        void onHeadScroll(float progress, float max);
    }

    /**
     * 只需覆写 onRefresh / onLoadMore 的刷新监听；也可以改覆写同义的 onTopRefresh、onAutoRefresh（下拉刷新）
     * 和 onBottonRefresh（加载更多）
     */
    public static abstract class LayoutRefreshListener extends RefreshListener2 {
        /**
         * Calls onTopRefresh and then onAutoRefresh, so a subclass may override either alias, or
         * both, and each will run on one refresh.
         */
        @Override
        public void onRefresh() {
            onTopRefresh();
            onAutoRefresh();
        }

        @Override
        public void onLoadMore() {
            onBottonRefresh();
        }

        public void onTopRefresh() {
        }

        public void onAutoRefresh() {
        }

        public void onBottonRefresh() {
        }
    }

    public static abstract class HybRefreshLayoutListener extends RefreshListener2 {
    }

    public static abstract class HybLayoutRefreshListener extends RefreshListener2 {
    }

    /**
     * The wrapped content view, fetched as child 0 in onAttachedToWindow before the header and
     * overlays are added behind it in index order.
     */
    private View mChildView;
    private HeadView mHeadView;
    private FootView mFootView;
    /**
     * 记录点击事件
     */
    private float mTouchStarY;
    private float mTouchNowY;
    /**
     * 是否正在刷新数据
     */
    protected boolean isRefreshing;
    /**
     * 刷新监听
     */
    private RefreshListener refreshListener;
    /**
     * 是否可以加载更多
     */
    private boolean canLoadMore = false;
    /**
     * 是不是正在加载更多数据
     */
    private boolean isLoadMoreing;
    /**
     * Header height in dp until the first attach, where it is converted to pixels in place; all
     * drag and animation maths uses the pixel value.
     */
    protected float mHeadHeight = 120;
    private float mFootHeight = 50;

    /**
     * Set after the first attach so re-attaching does not add the header, footer and overlays a
     * second time.
     */
    private boolean initFinish = false;
    /**
     * Tracks whether listFootView is currently a ListView footer, so setCanLoadMore adds or
     * removes it only when the state changes.
     */
    private boolean hasFootView = false;

    private DecelerateInterpolator decelerateInterpolator;

    private HeadScrollListener headScrollListener;

    public HybRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public HybRefreshLayout(Context context) {
        this(context, null, 0);
        init(context);
    }

    public HybRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    /**
     * In edit mode this returns before inflating anything, leaving the overlay views null. The
     * four overlays are created hidden here and added to the layout only at attach time.
     */
    private void init(Context context) {
        if (isInEditMode()) {
            return;
        }
        if (getChildCount() > 1)
            throw new RuntimeException("HybRefreshLayout内只能有一个子布局");
        decelerateInterpolator = new DecelerateInterpolator(10);
        loadView = (LinearLayout) View.inflate(context, R.layout.load_loading, null);
        loadView.setVisibility(GONE);
        refreshBtn = (LinearLayout) View.inflate(context, R.layout.load_empty_button, null);
        refreshBtn.setVisibility(GONE);
        emptyView = (FrameLayout) View.inflate(context, R.layout.load_empty, null);
        emptyView.setVisibility(GONE);
        noNetView = (LinearLayout) View.inflate(context, R.layout.load_no_net, null);
        noNetView.setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The child is re-read on every attach, but the one-time setup below runs only while
        // initFinish is false.
        mChildView = getChildAt(0);
        if (mChildView == null || initFinish)
            return;
        mHeadView = new HeadView(getContext());
        mHeadView.setIsBlack(isBlackBg);
        mFootView = new FootView(getContext());
        listFootView = new ListFootView(getContext());
        // Converts the dp sizes to pixels once; the initFinish guard prevents the conversion being
        // applied twice.
        mHeadHeight = ListUtil.dip2px(getContext(), mHeadHeight);
        mFootHeight = ListUtil.dip2px(getContext(), mFootHeight);

        //初始化HeadView
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP;
        addView(mHeadView, params);
        // The header sits at the top and is shifted up by its full height, so it starts fully out
        // of view.
        mHeadView.setTranslationY(0 - mHeadHeight);

        // For this path the list's own scroll callback detects the end and the bottom FootView is
        // never added, so the drag-up branch in onInterceptTouchEvent skips it.
        if ((mChildView instanceof ListView) && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            //将“加载更多”的监听放在Listview中
            ((ListView) mChildView)
                    .setOnScrollListener(new AbsListView.OnScrollListener() {

                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                            Log.i("onScroll", firstVisibleItem + "," + visibleItemCount + "," + totalItemCount);
                            if (!canLoadMore || isLoadMoreing || refreshListener == null) {
                                return;
                            }
                            // True when the last item is on screen, e.g. first 10 + visible 5 ==
                            // total 15; with an empty adapter 0 + 0 == 0 also counts as the end.
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                // Set before the callback so further scroll events do not fire
                                // onLoadMore again until finishLoadMore clears it.
                                isLoadMoreing = true;
                                refreshListener.onLoadMore();
                            }
                        }
                    });
        } else {
            //初始化FootView
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            addView(mFootView, params);
            // Pushed down by its own height so it is hidden until soveLoadMoreLogic slides it up.
            mFootView.setTranslationY(mFootHeight);
        }
        // Overlays are added after the header and footer so they draw above them and above the
        // content.
        if (!isInEditMode() && !initFinish) {
            addView(loadView);
            addView(emptyView);
            addView(noNetView);
            addView(refreshBtn);
        }
        initFinish = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, every touch is taken from the child and handed to the default
        // onTouchEvent, so the content cannot be scrolled or tapped until finishRefresh runs.
        if (isRefreshing) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point recorded here is what onTouchEvent later measures the drag from,
                // since the DOWN event itself reaches the child, not this layout.
                mTouchNowY = mTouchStarY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshListener == null) {
                    return super.onInterceptTouchEvent(ev);
                }
                // Positive means the finger moved down since DOWN; a downward drag with the child
                // at its top intercepts the gesture so the following moves reach onTouchEvent.
                float mOffset = ev.getY() - mTouchStarY;
                //判断是否允许下拉刷新
                if (mOffset > 0 && !canChildScrollDown()) {
                    if (mHeadView != null)
                        mHeadView.onBegin(this);
                    return true;
                }
                //判断是否需要加载更多的动作
                if (mOffset < 0 && mChildView != null && mFootView != null && canLoadMore && !isLoadMoreing) {
                    // Drag-up load more only applies when the bottom FootView was added, i.e. the
                    // child is not a ListView on API above 18.
                    if (!(mChildView instanceof ListView) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        if (!canChildScrollUp())
                            soveLoadMoreLogic();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // An upward drag that triggers load more is still not intercepted, so the child keeps
        // scrolling while the footer appears.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While refreshing, drags are ignored, so the header stays parked at its refresh position.
        if (isRefreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mChildView != null) {
                    float mTransY = ViewCompat.getTranslationY(mChildView);
                    // Releases past half the header height start a refresh, e.g. with a 120 px
                    // header a child translation of 60 px or more refreshes, less snaps back.
                    if (mTransY >= mHeadHeight / 2) {
                        // Parks the header half visible and the content half a header lower while
                        // the refresh runs; finishRefresh later animates both back.
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight / 2, 100);
                        createAnimatorTranslationY(mChildView, mHeadHeight / 2, 100);
                        updateListener();
                    } else {
                        createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 100);
                        createAnimatorTranslationY(mChildView, 0, 100);
                        if (headScrollListener != null) {
                            // Reports zero progress so a listener can reset any drag-driven effect
                            // when the pull is abandoned.
                            headScrollListener.onHeadScroll(0, mHeadHeight * 2);
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                mTouchNowY = event.getY();
                float mOffset = mTouchNowY - mTouchStarY;
                // Clamps the raw drag to between 0 and twice the header height, e.g. 0 to 240 px
                // for a 120 px header.
                mOffset = Math.max(0, Math.min(mHeadHeight * 2, mOffset));
                if (mChildView != null) {
                    // Eases the drag with 1 - (1 - x)^20 where x = offset / height / 4, then
                    // halves it; with a 120 px header a 60 px drag gives about 28 px and the 240
                    // px maximum gives about 120 px, so the content moves at most one header
                    // height.
                    mOffset = decelerateInterpolator
                            .getInterpolation(mOffset / mHeadHeight / 4)
                            * mOffset / 2;
                    // The header is kept glued to the top of the content: it is hidden at offset 0
                    // and fully shown at offset equal to its height.
                    ViewCompat.setTranslationY(mHeadView, mOffset - mHeadHeight);
                    ViewCompat.setTranslationY(mChildView, mOffset);
                    // Fraction is 2 at an eased offset of one header height and 1 at the
                    // half-height refresh threshold.
                    mHeadView.onPull(this, (mOffset / mHeadHeight) * 2);
                    if (headScrollListener != null) {
                        headScrollListener.onHeadScroll(mOffset, mHeadHeight * 2);
                    }
                }
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 使用属性动画修改子控件的位置
     *
     * @param target
     * @param values
     * @param mInDuration
     */
    public void createAnimatorTranslationY(final View target, float values, long mInDuration) {
        // Animates from the view's current translation, so a call made during another animation on
        // the same view continues from wherever it now is.
        ValueAnimator animator = ValueAnimator.ofFloat(target.getTranslationY(), values);
        animator.setTarget(target);
        animator.setDuration(mInDuration).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setTranslationY((Float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * 判断子View是否可以向下滚动
     */
    public boolean canChildScrollDown() {
        // Despite the name, this returns true when the child is not yet at its top (it can still
        // scroll toward the start), which is what blocks pull-to-refresh.
        if (mChildView == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else if (mChildView instanceof ScrollableLayout) {
                return !((ScrollableLayout) mChildView).isCanPullToRefresh();
            } else {
                return ViewCompat.canScrollVertically(mChildView, -1)
                        || mChildView.getScrollY() > 0;
            }
        } else {
            // A ScrollableLayout decides for itself through isCanPullToRefresh instead of the
            // platform scroll check.
            if (mChildView instanceof ScrollableLayout) {
                return !((ScrollableLayout) mChildView).isCanPullToRefresh();
            } else {
                return ViewCompat.canScrollVertically(mChildView, -1);
            }
        }
    }

    /**
     * 判断子View是否可以向上滚动
     */
    public boolean canChildScrollUp() {
        if (mChildView == null)
            return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (mChildView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mChildView;
                if (absListView.getChildCount() > 0) {
                    int lastChildBottom = absListView.getChildAt(absListView.getChildCount() - 1).getBottom();
                    return absListView.getLastVisiblePosition() == absListView.getAdapter().getCount() - 1 && lastChildBottom <= absListView.getMeasuredHeight();
                } else {
                    return false;
                }
            } else {
                return ViewCompat.canScrollVertically(mChildView, 1) || mChildView.getScrollY() > 0;
            }
        } else {
            // Returns true while the child can still scroll toward its end; load more is triggered
            // only once this becomes false.
            return ViewCompat.canScrollVertically(mChildView, 1);
        }
    }

    /**
     * 通知监听器刷新数据
     */
    public void updateListener() {
        // Set before the header callback and listener, so touches are intercepted from this point
        // until finishRefresh.
        isRefreshing = true;
        mHeadView.onRefreshing(this);
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    /**
     * 完成刷新操作，重置刷新状态
     */
    public void finishRefresh() {
        // Waits 500 ms before hiding the header, then spends 400 ms animating content and header
        // back.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked inside the delayed task, so several calls in a row hide the header only
                // once and fire onRefreshComplete once.
                if (isRefreshing) {
                    createAnimatorTranslationY(mChildView, 0, 400);
                    createAnimatorTranslationY(mHeadView, 0 - mHeadHeight, 400);
                    mHeadView.onComlete(HybRefreshLayout.this);
                    if (refreshListener != null) {
                        refreshListener.onRefreshComplete();
                    }
                    isRefreshing = false;
                }
            }
        }, 500);
    }

    /**
     * 处理加载更多的逻辑
     */
    private void soveLoadMoreLogic() {
        // Blocks repeated triggering from later drag events until finishLoadMore clears it.
        isLoadMoreing = true;
        mFootView.onBegin(this);
        mFootView.onRefreshing(this);
        // The listener is told to load 500 ms after the footer starts showing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null)
                    refreshListener.onLoadMore();
            }
        }, 500);
        // Moves the footer up by its height from where it is now, e.g. from 50 px below to 0 for a
        // 50 px footer.
        createAnimatorTranslationY(mFootView,mFootView.getTranslationY() - mFootHeight, 100);
    }

    /**
     * 完成加载更多数据状态
     */
    public void finishLoadMore() {
        if (isLoadMoreing) {
            // Only the bottom FootView path has a footer to slide back; the ListView footer path
            // just notifies the listener.
            if (!(mChildView instanceof ListView) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                createAnimatorTranslationY(mFootView,mFootView.getTranslationY() + mFootHeight, 100);
                mFootView.onComlete(this);
            }
            if (refreshListener != null) {
                refreshListener.onLoadMoreComplete();
            }
            // The flag is cleared 100 ms later, matching the footer's slide-back time, so a drag
            // during that animation cannot start another load.
            postDelayed(new Runnable() {
                public void run() {
                    isLoadMoreing = false;
                }
            }, 100);
        }
    }

    /**
     * Ends load more first, then schedules the delayed refresh completion.
     */
    public void finishAll() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * 设置刷新监听
     *
     * @param layoutListener
     */
    public void setLayoutRefreshListener(RefreshListener layoutListener) {
        this.refreshListener = layoutListener;
    }

    /**
     * 黑色背景
     *
     * @param layoutListener
     */
    public void setLayoutBlackRefreshListener(RefreshListener layoutListener) {
        this.refreshListener = layoutListener;
        // The flag is read only during the first attach, so this must be called before the layout
        // is attached for the header to use it.
        isBlackBg = true;
    }

    /**
     * 设置头部下拉滚动的监听
     *
     * @param headScrollListener
     */
    public void setOnRefreshHeadScrollListener(HeadScrollListener headScrollListener) {
        this.headScrollListener = headScrollListener;
    }

    /**
     * 设置是否可以加载更多，修改这个属性会动态修改加载更多View的显示
     *
     * @param flag
     */
    public void setCanLoadMore(boolean flag) {
        canLoadMore = flag;
        // Before attach this only stores the flag; onAttachedToWindow does not add the list
        // footer, so a later call is needed for it to appear.
        if (mChildView == null || listFootView == null)
            return;
        if (mChildView instanceof ListView) {
            // The footer is only used for ListView on API above 18, matching the scroll-listener
            // path chosen at attach time.
            if (hasFootView != flag && Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (flag)
                    ((ListView) mChildView).addFooterView(listFootView);
                else
                    ((ListView) mChildView).removeFooterView(listFootView);
                hasFootView = flag;
            }
        }
    }

    /**
     * 调用这个方法会自动显示刷新View并自动刷新数据
     */
    public void autoRefresh() {
        // Ignored while already refreshing or before attach, when the header does not exist yet.
        if (isRefreshing || !initFinish) {
            return;
        }
        updateListener();
        // Unlike a manual pull, this shows the whole header and shifts the content by a full
        // header height.
        createAnimatorTranslationY(mHeadView, 0, 300);
        createAnimatorTranslationY(mChildView, mHeadHeight, 300);
    }

    /**
     * 调用这个函数会直接开始加载更多数据
     */
    public void autoRefreshLoadMore() {
        // Throws if load more is disabled or the layout has not been attached yet.
        if (!canLoadMore || !initFinish) {
            throw new RuntimeException("你需要设置isLoadMore为true");
        }
        soveLoadMoreLogic();
    }

    //////////////////////////////////////////////////////////
    /**
     * 加载界面
     */
    private LinearLayout loadView;

    /**
     * 带图标和刷新按钮的无数据界面
     */
    private LinearLayout refreshBtn;

    /**
     * 带信息的无数据界面
     */
    private FrameLayout emptyView;

    /**
     * 无网络页面
     */
    private LinearLayout noNetView;

    /**
     * 加载 foot view
     */
    private ListFootView listFootView;

    /**
     * 隐藏所有页面
     */
    public void hideLoad() {
        // Each overlay is hidden only if visible; hiding the loading view also stops and drops its
        // frame animation.
        if (loadView.getVisibility() == View.VISIBLE) {
            loadView.setVisibility(View.GONE);
            clearLoadingAnima();
        }
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
        if (noNetView.getVisibility() == View.VISIBLE) {
            noNetView.setVisibility(View.GONE);
        }
        if (refreshBtn.getVisibility() == View.VISIBLE) {
            refreshBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 清除加载帧动画
     */
    public void clearLoadingAnima() {
        if (null == animationDrawable) {
            return;
        }
        // Stops the loop and detaches each frame and the drawable from their callbacks before
        // dropping the reference, so the ImageView is no longer redrawn by it.
        animationDrawable.stop();
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            Drawable frame = animationDrawable.getFrame(i);
            frame.setCallback(null);
        }
        animationDrawable.setCallback(null);
        animationDrawable = null;
        System.gc();
    }

    private AnimationDrawable animationDrawable;

    /**
     * 显示loading
     */
    public void showLoad() {
        // Each call decodes the four frame bitmaps anew and replaces any previous animation.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(),R.drawable.loading_anim1));
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(),R.drawable.loading_anim2));
        BitmapDrawable bitmapDrawable3 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(),R.drawable.loading_anim3));
        BitmapDrawable bitmapDrawable4 = new BitmapDrawable(getResources(), BitmapUtil.readBitmap(getContext(),R.drawable.loading_anim4));
        animationDrawable = new AnimationDrawable();
        // Four frames at 300 ms each give a 1.2 s cycle, repeated until clearLoadingAnima stops
        // it.
        animationDrawable.addFrame(bitmapDrawable, 300);
        animationDrawable.addFrame(bitmapDrawable2, 300);
        animationDrawable.addFrame(bitmapDrawable3, 300);
        animationDrawable.addFrame(bitmapDrawable4, 300);
        ((ImageView) loadView.findViewById(R.id.loading_animimage)).setImageDrawable(animationDrawable);
        animationDrawable.setOneShot(false);
        animationDrawable.start();

        loadView.setVisibility(View.VISIBLE);
    }

    /**
     * 带说明的无数据界面
     *
     * @param infoStr
     * @param l
     */
    public void showEmpty(String infoStr, OnClickListener l) {
        emptyView.setVisibility(View.VISIBLE);
        // A null or empty message leaves whatever text the view already shows.
        if (!TextUtils.isEmpty(infoStr))
            ((TextView) emptyView.findViewById(R.id.message_info)).setText(infoStr);
        // A null listener leaves any previously set click listener in place; the same holds for
        // showNoNet and showError.
        if (l == null)
            return;
        emptyView.setOnClickListener(l);
    }

    /**
     * 无网络界面
     *
     * @param l
     */
    public void showNoNet(OnClickListener l) {
        noNetView.setVisibility(View.VISIBLE);
        if (l == null)
            return;
        noNetView.findViewById(R.id.click_refresh).setOnClickListener(l);
    }

    /**
     * 带可刷新按钮的无数据界面
     *
     * @param l
     */
    public void showError(OnClickListener l) {
        refreshBtn.setVisibility(View.VISIBLE);
        if (l == null)
            return;
        refreshBtn.findViewById(R.id.tv_btn_refresh).setOnClickListener(l);
    }

    /**
     * Defaults to false; set only by setLayoutBlackRefreshListener.
     */
    private boolean isBlackBg;


}
