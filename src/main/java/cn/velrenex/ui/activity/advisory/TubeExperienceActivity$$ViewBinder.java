/*
 * Binds five views of a TubeExperienceActivity from its layout into the activity's package-visible
 * fields in bind, and sets the same five fields back to null in unbind.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TubeExperienceActivity$$ViewBinder<T extends TubeExperienceActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so a layout without one of these ids fails here and never
        // leaves a field null. castView also checks that the view fits the field's declared type,
        // for example HybRefreshLayout for refresh_Layout.
        target.refresh_Layout = finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.stv_title = finder.castView((View) finder.findRequiredView(source, R.id.stv_title, "field 'stv_title'"), R.id.stv_title, "field 'stv_title'");
        target.lv_main = finder.castView((View) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
        target.tv_null = finder.castView((View) finder.findRequiredView(source, R.id.tv_null, "field 'tv_null'"), R.id.tv_null, "field 'tv_null'");
        target.ll_null = finder.castView((View) finder.findRequiredView(source, R.id.ll_null, "field 'll_null'"), R.id.ll_null, "field 'll_null'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null. finishRefreshState checks refresh_Layout for null
        // before stopping the refresh or load-more spinner.
        target.refresh_Layout = null;
        target.stv_title = null;
        target.lv_main = null;
        target.tv_null = null;
        target.ll_null = null;
    }
}
