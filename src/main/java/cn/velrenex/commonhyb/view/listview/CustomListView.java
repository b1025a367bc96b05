/*
 * A ListView with a pull-to-refresh header and a load-more footer. The header is measured once and
 * hidden by a negative top padding equal to its height. onTouchEvent reveals it as the finger
 * drags down from the top, moving through DONE, PULL_TO_REFRESH and RELEASE_TO_REFRESH, and starts
 * onRefresh on release. onScroll records the visible range, which onScrollStateChanged uses to
 * start a load when the list stops at its end; onScroll also reports scroll direction to
 * listeners. Callers end each cycle with onRefreshComplete or onLoadMoreComplete.
 */
package cn.velrenex.commonhyb.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import cn.velrenex.commonhyb.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    private Context context;

    private LayoutInflater mInflater;

    private LinearLayout mHeadView;
    private View mEndRootView;

    private ProgressBar mProgressBar;
    private ProgressBar mEndLoadProgressBar;

    /**
     * Measured once in addHeadView. The height serves both as the hidden offset and as the damped
     * drag distance needed to arm a refresh.
     */
    private int mHeadViewWidth;
    private int mHeadViewHeight;

    /**
     * Set by onScroll. mLastItemIndex and mCount both subtract 2, so they are equal exactly when
     * first + visible == total, meaning the final row is on screen. For example, first 8, visible
     * 7 and total 15 give 13 == 13.
     */
    private int mFirstItemIndex;
    private int mLastItemIndex;
    private int mCount;

    private ListScrollListener onListScrollListener;
    private ScrollListener onScrollListener;

    // 上次滚动时第一个可见条目的位置及其顶部偏移
    private int mPosition;
    private int mOffset;
    /**
     * Stays true while a header animation thread from smoothSetHeaderHeight or onRefresh is
     * active. While it is set, onTouchEvent skips pull handling, and the onRefresh loop keeps
     * running until it clears.
     */
    private boolean isTopRefresh = false;

    /**
     * Records whether mStartY holds the origin of the current pull. It is set only while the
     * header row is first visible and is cleared on ACTION_UP.
     */
    private boolean mIsRecored;
    private boolean isStartSet = false;

    private int mStartY;
    private boolean mIsBack;
    /**
     * header
     */
    private static final int RELEASE_TO_REFRESH = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int DONE = 3;
    private static final int LOADING = 4;

    /**
     * Starts at DONE from addHeadView. Both REFRESHING and LOADING block every drag and release
     * transition in onTouchEvent.
     */
    private int mHeadState;
    /**
     * 上拉加载 给用户点击状态看的
     */
    private static final int ENDINT_LOADING = 1;
    private static final int ENDINT_AUTO_LOAD_DONE = 3;
    private static final int ENDINT_MANUAL_LOAD_DONE = 2;

    /**
     * ENDINT_LOADING blocks another load and, with refresh on, all pull handling. The two DONE
     * values differ only in whether reaching the end loads by itself or just shows the footer for
     * a tap.
     */
    private int mEndState;
    private boolean mEnoughCount;
    private View nomoreView;

    /**
     * Damping factor: the header moves 1 px for every RATIO px of finger travel. Arming a refresh
     * with a 60 px header therefore takes a pull of 3 × 60 = 180 px.
     */
    private static final int RATIO = 3;

    private RefreshListener mRefreshListener;
    private LoadMoreListener mLoadMoreListener;

    /**
     * Both features start off. Registering the matching listener turns each one on.
     */
    private boolean mCanLoadMore = false;
    private boolean mCanRefresh = false;
    private boolean mIsAutoLoadMore = true;
    private boolean mIsMoveToFirstItemAfterRefresh = false;
    private ExtraScrollListener extrasListener;

    boolean mIsScrollingUp;
    int mLastFirstVisibleItem = 0;

    public boolean isCanLoadMore() {
        return mCanLoadMore;
    }

    /**
     * The footer is added only when the list has no footer yet, so repeated calls do not stack
     * footers. Turning this off leaves the footer in place until the next scroll-state change
     * removes it.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.mCanLoadMore = canLoadMore;
        if (mCanLoadMore) {
            if (getFooterViewsCount() == 0) {
                addFooterView();
            }
        }
    }

    public boolean isCanRefresh() {
        return mCanRefresh;
    }

    /**
     * This only gates pull handling in onTouchEvent. Without a registered RefreshListener, a
     * completed pull shows the refresh animation but calls nothing.
     */
    public void setCanRefresh(boolean canRefresh) {
        this.mCanRefresh = canRefresh;
    }

    public boolean isAutoLoadMore() {
        return mIsAutoLoadMore;
    }

    public void setAutoLoadMore(boolean isAutoLoadMore) {
        this.mIsAutoLoadMore = isAutoLoadMore;
    }

    public boolean isMoveToFirstItemAfterRefresh() {
        return mIsMoveToFirstItemAfterRefresh;
    }

    public void setMoveToFirstItemAfterRefresh(boolean isMoveToFirstItemAfterRefresh) {
        this.mIsMoveToFirstItemAfterRefresh = isMoveToFirstItemAfterRefresh;
    }

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The header is added at construction so it is always the first row. Passing this resolves to
     * ListView's setOnScrollListener rather than the ScrollListener overload, so the list handles
     * its own scroll callbacks.
     */
    private void init(Context context) {
        this.context = context;
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        mInflater = LayoutInflater.from(context);
        isStartSet = false;
        isTopRefresh = false;
        addHeadView();
        setOnScrollListener(this);
    }

    /**
     * Measures the unattached header to learn its natural height, then hides it with a top padding
     * of minus that height; a 60 px header gets -60. Adding it as not selectable keeps the header
     * from being clicked or selected.
     */
    private void addHeadView() {
        mHeadView = (LinearLayout) mInflater.inflate(R.layout.refreash_head, null);
        mProgressBar = (ProgressBar) mHeadView.findViewById(R.id.head_progressBar);
        measureView(mHeadView);

        mHeadViewHeight = mHeadView.getMeasuredHeight();
        mHeadViewWidth = mHeadView.getMeasuredWidth();

        mHeadView.setPadding(0, -1 * mHeadViewHeight, 0, 0);
        mHeadView.invalidate();
        addHeaderView(mHeadView, null, false);
        mHeadState = DONE;
    }

    /**
     * A new footer is inflated on each call. Its click starts a load unless one is already
     * running, or, with refresh on, a refresh is in progress. A tap works in auto mode too.
     */
    private void addFooterView() {
        mEndRootView = mInflater.inflate(R.layout.listfooter_more, null);
        mEndRootView.setVisibility(VISIBLE);
        //自动加载是处于下滑到底部自动加载的，点击底部视图也可触发加载。
        mEndLoadProgressBar = (ProgressBar) mEndRootView.findViewById(R.id.pull_to_refresh_progress);
        mEndRootView.setOnClickListener(v -> {
            if (!mCanLoadMore) {
                return;
            }
            if (mCanRefresh) {
                if (mEndState != ENDINT_LOADING && mHeadState != REFRESHING) {
                    mEndState = ENDINT_LOADING;
                    onLoadMore();
                }
            } else {
                if (mEndState != ENDINT_LOADING) {
                    mEndState = ENDINT_LOADING;
                    onLoadMore();
                }
            }
        });
        if (nomoreView != null) {
            removeFooterView(nomoreView);
            nomoreView = null;
        }
        // Resolves to ListView.addFooterView(View), not to this private no-argument method.
        addFooterView(mEndRootView);
        if (mIsAutoLoadMore) {
            mEndState = ENDINT_AUTO_LOAD_DONE;
        } else {
            mEndState = ENDINT_MANUAL_LOAD_DONE;
        }
    }

    /**
     * Hides and detaches the footer but keeps mCanLoadMore. A later setCanLoadMore(true) then sees
     * no footer and inflates a new one.
     */
    public void removiewFooterView() {
        if (mEndRootView != null) {
            mEndRootView.setVisibility(GONE);
            removeFooterView(mEndRootView);
        }
    }

    public void addNoMoreFooterView() {
    }

    /**
     * Measures a view that has no parent yet. A fixed width stays exact, and MATCH_PARENT or
     * WRAP_CONTENT widths are measured unbounded. The height is exact only for a positive fixed
     * value and unbounded otherwise, so getMeasuredHeight gives the natural height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * The order is fixed. The extra listener sees raw values first, then the indexes are stored
     * for onScrollStateChanged. Direction is then found by comparing against the previous call's
     * position and offset, before these are overwritten.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisiableItem, int visibleItemCount, int totalItemCount) {
        if (extrasListener != null) {
            extrasListener.onScroll2(view, firstVisiableItem, visibleItemCount, totalItemCount);
        }
        mFirstItemIndex = firstVisiableItem;
        mLastItemIndex = firstVisiableItem + visibleItemCount - 2;
        mCount = totalItemCount - 2;
        if (totalItemCount > visibleItemCount) {
            mEnoughCount = true;
        } else {
            mEnoughCount = false;
        }
        int firstVisiblePosition = view.getFirstVisiblePosition();
        View firstChild = view.getChildAt(0);
        int top = firstChild == null ? 0 : firstChild.getTop();

        // Moving to a later first position, or staying on the same one with a higher top value
        // than before, reports isDown false; anything else, including no change, reports true. For
        // example, position 3 with top -40 followed by position 3 with top -20 reports offset 20
        // and false.
        if (mPosition < firstVisiblePosition
                || (mPosition == firstVisiblePosition && mOffset < top)) {
            if (onListScrollListener != null) {
                onListScrollListener.onListScroll(-top, firstVisiblePosition, false);
            }
        } else {
            if (onListScrollListener != null) {
                onListScrollListener.onListScroll(-top, firstVisiblePosition, true);
            }
        }

        mPosition = firstVisiblePosition;
        mOffset = top;

        if (onScrollListener != null) {
            this.onScrollListener.onScroll3(view, firstVisiableItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (extrasListener != null) {
            extrasListener.onScrollStateChanged2(view, scrollState);
        }
        if (mCanLoadMore) {
            if (mLastItemIndex == mCount && scrollState == SCROLL_STATE_IDLE && mEndState != ENDINT_LOADING) {
                if (mIsAutoLoadMore) {
                    if (mCanRefresh) {
                        if (mHeadState != REFRESHING) {
                            mEndState = ENDINT_LOADING;
                            onLoadMore();
                            changeEndViewByState();
                        }
                    } else {

                        mEndState = ENDINT_LOADING;
                        onLoadMore();
                        changeEndViewByState();
                    }
                } else {

                    //如果不是自动加载的，就是显示点击加载
                    mEndState = ENDINT_MANUAL_LOAD_DONE;
                    changeEndViewByState();
                }
            }
        } else {
            // With load-more off, a footer that is still visible is hidden and removed on the next
            // scroll-state change.
            if (mEndRootView != null && mEndRootView.getVisibility() == VISIBLE) {

                mEndRootView.setVisibility(GONE);
                removeFooterView(mEndRootView);
            }
        }
    }

    /**
     * Does nothing while load-more is off. The loading case only shows the spinner and leaves
     * footer visibility as it was.
     */
    public void changeEndViewByState() {
        if (mCanLoadMore) {
            switch (mEndState) {

                case ENDINT_LOADING:
                    mEndLoadProgressBar.setVisibility(View.VISIBLE);
                    break;
                case ENDINT_AUTO_LOAD_DONE:
                    mEndLoadProgressBar.setVisibility(View.GONE);
                    mEndRootView.setVisibility(VISIBLE);
                    break;
                case ENDINT_MANUAL_LOAD_DONE:
                    mEndLoadProgressBar.setVisibility(View.GONE);
                    mEndRootView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pull handling runs only when refresh is on, no load is running and no header animation is
     * active. In every case the event still reaches ListView afterward, so normal scrolling keeps
     * working.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanRefresh) {
            if (mCanLoadMore && mEndState == ENDINT_LOADING) {
                return super.onTouchEvent(event);
            }
            if (isTopRefresh) {
                return super.onTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isStartSet = true;
                    // The origin is recorded only when the header row is first visible. A drag
                    // that starts mid-list begins counting once ACTION_MOVE finds the list at the
                    // top.
                    if (mFirstItemIndex == 0 && !mIsRecored) {
                        mIsRecored = true;
                        mStartY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, an unarmed pull collapses back to DONE, while an armed one
                    // becomes REFRESHING and starts onRefresh. The origin is then cleared for the
                    // next gesture.
                    if (mHeadState != REFRESHING && mHeadState != LOADING) {
                        if (mHeadState == PULL_TO_REFRESH) {

                            mHeadState = DONE;
                            changeHeaderViewByState();
                        }
                        if (mHeadState == RELEASE_TO_REFRESH) {

                            mHeadState = REFRESHING;
                            changeHeaderViewByState();
                            onRefresh();
                        }
                    }
                    mIsRecored = false;
                    mIsBack = false;
                    isStartSet = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    if (!isStartSet) {
                        isStartSet = true;
                    }
                    if (!mIsRecored && mFirstItemIndex == 0) {
                        mIsRecored = true;
                        mStartY = tempY;
                    }
                    // Each move uses d = tempY - mStartY. DONE goes to PULL once d > 0, and PULL
                    // goes to RELEASE once d / RATIO reaches the header height. RELEASE falls back
                    // to PULL below that, and either state returns to DONE when d <= 0. The checks
                    // run in sequence, so one event can pass through several states.
                    // setSelection(0) keeps the header row pinned at the top.
                    if (mHeadState != REFRESHING && mIsRecored && mHeadState != LOADING) {
                        if (mHeadState == RELEASE_TO_REFRESH) {
                            setSelection(0);
                            if (((tempY - mStartY) / RATIO < mHeadViewHeight) && (tempY - mStartY) > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                            } else if (tempY - mStartY <= 0) {

                                mHeadState = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        if (mHeadState == PULL_TO_REFRESH) {
                            setSelection(0);
                            if ((tempY - mStartY) / RATIO >= mHeadViewHeight) {
                                mHeadState = RELEASE_TO_REFRESH;
                                mIsBack = true;
                                changeHeaderViewByState();
                            } else if (tempY - mStartY <= 0) {
                                mHeadState = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        if (mHeadState == DONE) {
                            if (tempY - mStartY > 0) {
                                mHeadState = PULL_TO_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                        // Both branches set the padding top to d / RATIO - height, using integer
                        // division. For a 60 px header and d = 90, this gives 30 - 60 = -30, so
                        // the header is half shown. Past the threshold the padding turns positive
                        // and stretches the header further.
                        if (mHeadState == PULL_TO_REFRESH) {
                            mHeadView.setPadding(0, -1 * mHeadViewHeight
                                    + (tempY - mStartY) / RATIO, 0, 0);

                        }
                        if (mHeadState == RELEASE_TO_REFRESH) {
                            mHeadView.setPadding(0, (tempY - mStartY) / RATIO
                                    - mHeadViewHeight, 0, 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only DONE changes the header size: it animates the padding from its current value back to
     * minus the height over 500 ms and hides the spinner. During a drag, onTouchEvent sets the
     * padding directly.
     */
    private void changeHeaderViewByState() {
        switch (mHeadState) {
            case RELEASE_TO_REFRESH:

                mProgressBar.setVisibility(View.VISIBLE);
                break;
            case PULL_TO_REFRESH:

                mProgressBar.setVisibility(View.VISIBLE);
                if (mIsBack) {
                    mIsBack = false;
                }
                break;
            case REFRESHING:
                break;
            case DONE:
                smoothSetHeaderHeight(mHeadView.getPaddingTop(), -1 * mHeadViewHeight, 500);
                mProgressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * A background thread posts each step to the UI thread and sleeps 20 ms between steps. The
     * step count is time / 1000 × 30 + 1, so 500 ms gives 16 steps: 15 evenly spaced values from
     * startHeight, then exactly endHeight. isTopRefresh clears when the last step is scheduled,
     * just before that step is applied.
     */
    private void smoothSetHeaderHeight(final int startHeight,
                                       final int endHeight, long time) {
        isTopRefresh = true;
        final int steps = (int) ((time / 1000F) * 30) + 1;
        final float delta = (endHeight - startHeight) / (float) steps;

        Thread thread = new Thread("Thread#smoothSetHeaderHeight") {
            public void run() {
                for (int i = 0; i < steps; i++) {
                    int height;
                    if (i == steps - 1) {
                        height = endHeight;
                        isTopRefresh = false;
                    } else {
                        height = (int) (startHeight + delta * i);
                    }
                    final int finalHeight = height;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            setHeaderHeight(finalHeight);
                        }
                    });
                    try {
                        sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        thread.start();
    }

    private void setHeaderHeight(int height) {
        mHeadView.setPadding(0, height, 0, 0);
        requestLayout();
    }

    /**
     * A null listener is ignored, so this cannot clear a listener once one is set.
     */
    public void setOnListScrollListener(ListScrollListener listener) {
        if (listener != null) {
            this.onListScrollListener = listener;
        }
    }

    /**
     * Overloads ListView's setOnScrollListener. It only stores the ScrollListener, which onScroll
     * calls after its own work, and it ignores null.
     */
    public void setOnScrollListener(ScrollListener listener) {
        if (listener != null) {
            this.onScrollListener = listener;
        }
    }

    /**
     * Registering a listener also enables pull-to-refresh; passing null leaves both unchanged.
     */
    public void setOnRefreshListener(RefreshListener refreshListener) {
        if (refreshListener != null) {
            this.mRefreshListener = refreshListener;
            mCanRefresh = true;
        }
    }

    /**
     * Registering a listener enables load-more and adds the footer if the list has none.
     */
    public void setOnLoadListener(LoadMoreListener loadListener) {
        if (loadListener != null) {
            this.mLoadMoreListener = loadListener;
            mCanLoadMore = true;
            if (mCanLoadMore) {
                if (getFooterViewsCount() == 0) {
                    addFooterView();
                }
            }
        }
    }

    /**
     * 处理下拉刷新
     */
    public void onRefresh() {
        // Every 10ms the header's top padding shrinks by 10. mRefreshListener fires when a step
        // takes the padding from 1..10 to 0, or right away if the padding is already 0. Later
        // posts do nothing, and the loop runs until the collapse in onRefreshComplete clears
        // isTopRefresh.
        isTopRefresh = true;
        if (mHeadView.getPaddingTop() == 0 && mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        // The loop only schedules work; every padding read and change happens in the posted
        // Runnable on the UI thread. For example, an armed padding of 35 steps to 25, 15 and 5,
        // then to 0 with the listener call.
        new Thread() {
            @Override
            public void run() {
                while (isTopRefresh) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mHeadView.getPaddingTop() > 10) {
                                mHeadView.setPadding(0,
                                        mHeadView.getPaddingTop() - 10, 0, 0);
                            } else if (mHeadView.getPaddingTop() > 0
                                    && mHeadView.getPaddingTop() <= 10) {
                                mHeadView.setPadding(0, 0, 0, 0);
                                if (mRefreshListener != null) {
                                    mRefreshListener.onRefresh();
                                }
                            }
                        }
                    });
                    try {
                        sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 处理下拉刷新数据回来
     */
    public void onRefreshComplete() {
        // Setting DONE starts the 500 ms collapse, and its final step clears isTopRefresh, which
        // stops the onRefresh loop. It changes view state, so it belongs on the UI thread.
        if (mIsMoveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        mHeadState = DONE;
        changeHeaderViewByState();
    }

    /**
     * 上拉加载更多数据
     */
    private void onLoadMore() {
        // The spinner is shown before the listener runs. Callers set mEndState to ENDINT_LOADING
        // beforehand, and it stays there until onLoadMoreComplete.
        if (mLoadMoreListener != null) {
            mEndLoadProgressBar.setVisibility(View.VISIBLE);
            mLoadMoreListener.onLoadMore3();
        }
    }

    /**
     * 加载完毕
     */
    public void onLoadMoreComplete() {
        // Returns the footer to the idle state that matches the auto-load setting. This unblocks
        // the next load and, with refresh on, pull handling.
        if (mIsAutoLoadMore) {
            mEndState = ENDINT_AUTO_LOAD_DONE;
        } else {
            mEndState = ENDINT_MANUAL_LOAD_DONE;
        }
        changeEndViewByState();

    }

    /**
     * 自定义滚动监听
     */
    public interface ScrollListener {
        /**
         * The default onScroll3 forwards to onScroll, whose default does nothing. An implementer
         * can override either method, and onScroll runs only when onScroll3 is left as is.
         */
        default void onScroll3(AbsListView view, int firstVisibleItem,
                       int visibleItemCount, int totalItemCount) {
            onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        /**
         * 有的页面以 onScroll 为名接收 onScroll3
         */
        default void onScroll(AbsListView view, int firstVisibleItem,
                              int visibleItemCount, int totalItemCount) {
        }
    }


    /**
     * Receives the raw scroll callbacks before the list's own handling in onScroll and
     * onScrollStateChanged.
     */
    public interface ExtraScrollListener {
        void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
        void onScrollStateChanged2(AbsListView view, int scrollState);
    }

    /**
     * 滚动监听
     */
    public interface ListScrollListener {
        /**
         * @param offset     在y轴上偏移量
         * @param firstIndex 当前第一个可视条目的索引
         * @param isDown     是否向下滚动
         */
        void onListScroll(float offset, int firstIndex, boolean isDown);
    }

    /**
     * 刷新监听
     */
    public interface RefreshListener {
        /**
         * Called on the UI thread once the header's top padding reaches 0, either right away in
         * onRefresh or from one of its posted steps.
         */
        void onRefresh();
    }

    /**
     * 与 RefreshListener 相同的刷新监听
     */
    public interface OnRefreshListener extends RefreshListener {
    }

    /**
     * 以 AbsListView.OnScrollListener 的方法名接收 ExtraScrollListener 的回调
     */
    public static abstract class ExtrasListener implements ExtraScrollListener {
        /**
         * Subclasses implement these familiar names, and the 2-suffixed callbacks below forward to
         * them.
         */
        public abstract void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        public abstract void onScrollStateChanged(AbsListView view, int scrollState);

        @Override
        public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged2(AbsListView view, int scrollState) {
            onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 加载更多监听
     */
    public interface LoadMoreListener {
        /**
         * Runs with the footer spinner shown and mEndState at ENDINT_LOADING. Until
         * onLoadMoreComplete is called, no further load can start, and with refresh on, no pull
         * can start.
         */
        void onLoadMore3();
    }

    /**
     * Overloads ListView.setAdapter(ListAdapter) for BaseAdapter arguments. Other adapter types
     * still reach ListView's method directly.
     */
    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Unlike the other listener setters, this accepts null and clears the listener with it.
     */
    public void setExtrasListener(ExtraScrollListener extrasListener) {
        this.extrasListener = extrasListener;
    }
}
