/*
 * Binds the activity's three annotated view fields by looking each required view up in the source
 * by resource id and casting it to the field's type; unbind clears the same three fields.
 */
package cn.velrenex.ui.activity.askdoctor;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class FastDocTypeActivity$$ViewBinder<T extends FastDocTypeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw, and the quoted field name goes into that
        // error message; castView checks the found view against the field's type.
        target.rvBiaoList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_biao_list, "field 'rvBiaoList'"), R.id.rv_biao_list, "field 'rvBiaoList'");
        target.rv_right_list = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_right_list, "field 'rv_right_list'"), R.id.rv_right_list, "field 'rv_right_list'");
        target.vpMain = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'"), R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields stops the activity from holding views after unbinding.
        target.rvBiaoList = null;
        target.rv_right_list = null;
        target.vpMain = null;
    }
}
