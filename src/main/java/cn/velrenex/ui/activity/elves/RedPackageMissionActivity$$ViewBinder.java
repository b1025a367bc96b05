/*
 * Binds the three views of the mission screen, two counters and the task list, into a
 * RedPackageMissionActivity, and unbind clears them again. No click listeners are attached here,
 * because taps on tasks are handled by the activity's list adapter, which is set up in initViews.
 */
package cn.velrenex.ui.activity.elves;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class RedPackageMissionActivity$$ViewBinder <T extends RedPackageMissionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_count = finder.castView(finder.findRequiredView(source,
                R.id.tv_count, "field 'tv_count'"), R.id.tv_count, "field 'tv_count'");
        target.tv_count_all = finder.castView(finder.findRequiredView(source,
                R.id.tv_count_all, "field 'tv_count_all'"), R.id.tv_count_all, "field 'tv_count_all'");
        target.rv_main = finder.castView(finder.findRequiredView(source,
                R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.tv_count = null;
        target.tv_count_all = null;
        target.rv_main = null;

    }
}
