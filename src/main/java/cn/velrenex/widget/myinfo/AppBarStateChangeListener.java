/*
 * Turns raw AppBarLayout offsets into three states, reports only the changes between them, and
 * reports a collapse fraction on every offset change. Subclasses implement both callbacks.
 */
package cn.velrenex.widget.myinfo;

import android.support.design.widget.AppBarLayout;

/**
 * AppBarLayout展开、折叠状态的监听
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,   // 展开
        COLLAPSED,  // 折叠
        IDLE        // 中间状态
    }

    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        State state;
        // The offset is 0 when fully expanded and grows more negative as the bar collapses. With a
        // range of 300, an offset of −300 gives COLLAPSED and −150 gives IDLE.
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        // Because the starting state is IDLE, the first EXPANDED or COLLAPSED offset always
        // triggers onStateChanged.
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
        // Called on every offset, even without a state change. An offset of −150 out of 300 gives
        // 0.5, and a range of 0 gives 0 so there is no division by zero.
        onScrollProgress(state, range == 0 ? 0f : Math.abs(verticalOffset) / (float) range);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    /**
     * @param progress 折叠进度, 0为完全展开, 1为完全折叠
     */
    public abstract void onScrollProgress(State state, float progress);
}
