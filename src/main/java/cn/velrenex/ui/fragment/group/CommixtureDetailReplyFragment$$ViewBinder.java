/*
 * Connects the fragment's two view fields to their views: bind looks each one up by id in source
 * and casts it to the field's type, and unbind sets both fields back to null.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.TopicReplyRecycleView;
import cn.velrenex.common.ui.widget.refresh.HeadLoadMoreLayout;

public class CommixtureDetailReplyFragment$$ViewBinder<T extends CommixtureDetailReplyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is the label that findRequiredView and castView use in their error
        // when the id is missing or the view has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = (HeadLoadMoreLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = (View) finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
        target.rv_main = (TopicReplyRecycleView) finder.castView(view, R.id.rv_main, "field 'rv_main'");
    }

    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.rv_main = null;
    }
}
