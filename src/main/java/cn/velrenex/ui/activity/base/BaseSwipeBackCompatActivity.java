/*
 * Attaches swipe-to-go-back handling through SwipeBackHelper. The helper is created after the base
 * onCreate and finished in onPostCreate, where the gesture is switched on or off from
 * swipeBackShown. findViewById falls back to the helper for ids that the normal lookup does not
 * find.
 */
package cn.velrenex.ui.activity.base;

import android.os.Bundle;
import android.view.View;

import cn.velrenex.widget.swipeback.SwipeBackHelper;
import cn.velrenex.widget.swipeback.SwipeBackHost;
import cn.velrenex.widget.swipeback.SwipeBackLayout;
import cn.velrenex.widget.swipeback.SwipeBackUtils;

/**
 * 需要左右侧滑功能的activity基类
 */
public abstract class BaseSwipeBackCompatActivity extends BaseAppCompatActivity implements SwipeBackHost {
    private SwipeBackHelper swipeBackHelper;       // 侧滑处理帮助类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // swipeBackHelper is null until this line, so code run from the base onCreate, including
        // init, must not call getSwipeBackLayout or the swipe methods.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
        setSwipeBackEnabled(swipeBackShown());
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // The fallback is skipped while the helper does not exist yet.
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * 为当前的activity设置打开侧滑功能或者关闭侧滑功能
     *
     * @param enable
     */
    @Override
    public void setSwipeBackEnabled(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 滑动finish当前的activity
     */
    @Override
    public void finishBySwipe() {
        // SwipeBackUtils.prepareFinish runs before the swipe layout scrolls out.
        SwipeBackUtils.prepareFinish(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
