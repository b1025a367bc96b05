// Stand-in for overscroll-decor (me.everything.android.ui.overscroll.IOverScrollDecor).
package me.everything.android.ui.overscroll;

/**
 * Only the update listener setter here; the library's decor also has detach(), getView() and state
 * methods.
 */
public interface IOverScrollDecor {
    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
