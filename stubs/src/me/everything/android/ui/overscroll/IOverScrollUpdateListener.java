// Stand-in for overscroll-decor (me.everything.android.ui.overscroll.IOverScrollUpdateListener).
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
