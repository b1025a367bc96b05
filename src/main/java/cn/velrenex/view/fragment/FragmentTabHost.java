/*
 * A TabHost that shows each tab as a Fragment in an external container instead of inside the
 * TabHost. setup must run before addTab, because addTab and the tab content factory use the
 * context and FragmentManager it stores. Fragments are created and added on first selection, then
 * only hidden and shown. Changes made before the view is attached are applied in
 * onAttachedToWindow, which also picks up fragments the FragmentManager already holds. The
 * caller's tab listener is called after the transaction has run. setUnReadNum updates a badge view
 * inside the tab widget.
 */
package cn.velrenex.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 主页底部的 Tab，另外可以在某个 Tab 上显示未读数。
 * 每个 Tab 的页面第一次显示时加入，之后切换 Tab 时只隐藏、显示，页面和它的 View 一直保留：
 * 不显示的页面也还在接收事件和请求结果。
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<Page> pages = new ArrayList<>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    /**
     * The page whose fragment is currently shown; doTabChanged compares against it to skip
     * transactions when the tab does not change.
     */
    private Page lastPage;
    /**
     * While false, tab changes only update the TabHost and notify the listener; fragment work
     * waits for onAttachedToWindow.
     */
    private boolean attached;

    private static final class Page {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        /**
         * Null until the page is first shown, or filled from the FragmentManager when a fragment
         * with this tag already exists.
         */
        Fragment fragment;

        Page(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        // Registers this class through super so it gets every change, while the overridden setter
        // below stores the caller's listener separately.
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Stores the listener without registering it with TabHost; onTabChanged forwards to it.
        onTabChangeListener = l;
    }

    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab gets an empty placeholder view, because the real content is the fragment in
        // containerId.
        tabSpec.setContent(tag -> new View(context));
        Page page = new Page(tabSpec.getTag(), clss, args);
        if (attached) {
            // 重建 Tab 时沿用已有的页面，先隐藏，切到它时再显示
            page.fragment = fragmentManager.findFragmentByTag(page.tag);
            if (page.fragment != null && !page.fragment.isHidden()) {
                fragmentManager.beginTransaction().hide(page.fragment).commit();
            }
        }
        pages.add(page);
        // Adding the first tab makes it current, which calls onTabChanged; this is why the page
        // must be in pages first.
        addTab(tabSpec);
    }

    @Override
    public void clearAllTabs() {
        super.clearAllTabs();
        // Only the bookkeeping is cleared; the fragments stay in the FragmentManager and are
        // picked up by tag when tabs are added again.
        pages.clear();
        lastPage = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        // Reattaches to fragments that outlived this view, keeps the current tab's visible
        // fragment as lastPage, and queues hides for the others.
        for (Page page : pages) {
            page.fragment = fragmentManager.findFragmentByTag(page.tag);
            if (page.fragment != null && !page.fragment.isHidden()) {
                if (page.tag.equals(currentTag)) {
                    lastPage = page;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.hide(page.fragment);
                }
            }
        }
        // Set before doTabChanged so later tab changes run their own transactions; it no longer
        // matters for this call.
        attached = true;
        // Reuses the transaction with the hides, so hiding and showing happen in one commit; the
        // result is null only when nothing needed to change.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commit();
            // Runs the commit at once so the current fragment exists before the listener is told.
            fragmentManager.executePendingTransactions();
            // 当前 Tab 的页面这时才加入，同样告诉监听者
            if (onTabChangeListener != null) {
                onTabChangeListener.onTabChanged(currentTag);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            // A null result means the tab did not change, so there is nothing to commit.
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
                // 页面在通知之前已经加入，监听者可以按 tag 找到它
                fragmentManager.executePendingTransactions();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * Returns the given transaction, or a new one, with the hide of the old page and the add or
     * show of the new one queued; the caller commits it. An unknown tag leaves newPage null, so
     * the old page is only hidden and lastPage becomes null.
     */
    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        Page newPage = null;
        for (Page page : pages) {
            if (page.tag.equals(tag)) {
                newPage = page;
            }
        }
        if (lastPage != newPage) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (lastPage != null && lastPage.fragment != null) {
                ft.hide(lastPage.fragment);
            }
            if (newPage != null) {
                if (newPage.fragment == null) {
                    // First visit: the fragment is created from the class name and args and added
                    // under the tab tag, which is the key later lookups use.
                    newPage.fragment = Fragment.instantiate(context, newPage.clss.getName(), newPage.args);
                    ft.add(containerId, newPage.fragment, newPage.tag);
                } else {
                    ft.show(newPage.fragment);
                }
            }
            lastPage = newPage;
        }
        return ft;
    }

    /**
     * 在 tag 对应的 Tab 上显示未读数，0 及以下隐藏；没有这个 tag 的 Tab 时不做任何事
     */
    public void setUnReadNum(String tag, int num) {
        // Badges are found by a tag TabInfo.getUnreadTag derives from the tab tag; when no
        // TextView has that tag nothing changes.
        View badge = getTabWidget().findViewWithTag(TabInfo.getUnreadTag(tag));
        if (badge instanceof TextView) {
            ((TextView) badge).setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setVisibility(num > 0 ? VISIBLE : GONE);
        }
    }
}
