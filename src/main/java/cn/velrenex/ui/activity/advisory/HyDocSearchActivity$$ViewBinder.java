/*
 * Binds the nine view fields of a HyDocSearchActivity to the views found under their layout ids
 * and clears them again. bind must run before the activity touches any of these fields, and unbind
 * leaves all nine null.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class HyDocSearchActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.HyDocSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses ButterKnife's required-view lookup, which fails with the given field
     * description when the id is absent. The result is then cast to the field's declared type, so
     * a layout that puts a different widget class under the same id fails here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.search_img = finder.castView((View)finder.findRequiredView(source, R.id.search_img,"field 'search_img'"), R.id.search_img,"field 'search_img'");
        target.city_hospital_seach = finder.castView((View)finder.findRequiredView(source, R.id.city_hospital_seach,"field 'city_hospital_seach'"), R.id.city_hospital_seach,"field 'city_hospital_seach'");
        target.clear_search_text = finder.castView((View)finder.findRequiredView(source, R.id.clear_search_text,"field 'clear_search_text'"), R.id.clear_search_text,"field 'clear_search_text'");
        target.cencel = finder.castView((View)finder.findRequiredView(source, R.id.cencel,"field 'cencel'"), R.id.cencel,"field 'cencel'");
        target.gv_search_keyword = finder.castView((View)finder.findRequiredView(source, R.id.gv_search_keyword,"field 'gv_search_keyword'"), R.id.gv_search_keyword,"field 'gv_search_keyword'");
        target.ll_key_wrod = finder.castView((View)finder.findRequiredView(source, R.id.ll_key_wrod,"field 'll_key_wrod'"), R.id.ll_key_wrod,"field 'll_key_wrod'");
        target.lv_search = finder.castView((View)finder.findRequiredView(source, R.id.lv_search,"field 'lv_search'"), R.id.lv_search,"field 'lv_search'");
        target.refresh_Layout = finder.castView((View)finder.findRequiredView(source, R.id.refresh_Layout,"field 'refresh_Layout'"), R.id.refresh_Layout,"field 'refresh_Layout'");
        target.nothing_text = finder.castView((View)finder.findRequiredView(source, R.id.nothing_text,"field 'nothing_text'"), R.id.nothing_text,"field 'nothing_text'");
    }
    /**
     * Drops every view reference so the target no longer holds views after unbinding.
     */
    @Override
    public void unbind(final T target) {
        target.search_img = null;
        target.city_hospital_seach = null;
        target.clear_search_text = null;
        target.cencel = null;
        target.gv_search_keyword = null;
        target.ll_key_wrod = null;
        target.lv_search = null;
        target.refresh_Layout = null;
        target.nothing_text = null;
    }
}
