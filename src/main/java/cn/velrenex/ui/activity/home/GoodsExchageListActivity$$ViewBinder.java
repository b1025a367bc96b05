/*
 * Binds the activity's rv_main field to the required view with id rv_main from the source, and
 * sets the field back to null on unbind.
 */
package cn.velrenex.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GoodsExchageListActivity$$ViewBinder<T extends cn.velrenex.ui.activity.home.GoodsExchageListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing, so a
        // layout without rv_main stops binding here instead of leaving a null field.
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'"), R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.rv_main = null;
    }
}
