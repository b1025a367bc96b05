/*
 * Connects three TextViews from the fragment's inflated layout to the fields of
 * QuanZiJianJieFragment, and clears them again. ButterKnife calls bind with the view root as
 * source, and unbind when the views go away.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class QuanZiJianJieFragment$$ViewBinder<T extends QuanZiJianJieFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // tv_jianjie
        View view = (View) finder.findRequiredView(source, R.id.tv_jianjie, "field 'tv_jianjie'");
        // findRequiredView throws if the id is missing from source, so a layout without any of
        // these ids fails here instead of leaving the field null.
        target.tv_jianjie = finder.castView(view, R.id.tv_jianjie, "field 'tv_jianjie'");

        // tv_tuandui
        view = (View) finder.findRequiredView(source, R.id.tv_tuandui, "field 'tv_tuandui'");
        target.tv_tuandui = finder.castView(view, R.id.tv_tuandui, "field 'tv_tuandui'");

        // tv_dizhi
        view = (View) finder.findRequiredView(source, R.id.tv_dizhi, "field 'tv_dizhi'");
        target.tv_dizhi = finder.castView(view, R.id.tv_dizhi, "field 'tv_dizhi'");


    }

    @Override
    public void unbind(T target) {

        target.tv_jianjie = null;
        target.tv_tuandui = null;
        target.tv_dizhi = null;


    }
}
