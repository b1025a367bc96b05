/*
 * Generated ButterKnife binder that connects AllCourseFragment's three view fields to the inflated
 * layout. bind looks up each view by id in the source view, casts it to the field's type and
 * stores it on the fragment. unbind clears the same three fields so the fragment holds no views
 * once they are released.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

public class AllCourseFragment$$ViewBinder<T extends AllCourseFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field description is used in the error ButterKnife raises when the id is not
        // found in the layout.
        view = finder.findRequiredView(source, R.id.hrl_content, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.hrl_content, "field 'refresh_Layout'");
        view = finder.findRequiredView(source, R.id.ll_knowledge, "field 'll_knowledge'");
        target.ll_knowledge = finder.castView(view, R.id.ll_knowledge, "field 'll_knowledge'");
        view = finder.findRequiredView(source, R.id.ll_sport, "field 'll_sport'");
        target.ll_sport = finder.castView(view, R.id.ll_sport, "field 'll_sport'");
    }

    @Override
    public void unbind(T target) {
        // Once these are nulled, code that reads the fields afterwards sees null, which is why
        // updateRefreshState checks refresh_Layout.
        target.refresh_Layout = null;
        target.ll_knowledge = null;
        target.ll_sport = null;
    }
}
