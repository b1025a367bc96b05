/*
 * Wires HaoyunDiaryActivity's four view fields to the layout and routes taps on the add button to
 * onViewClick. unbind sets all four fields back to null.
 */
package cn.velrenex.ui.activity.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.layout.SelectTitleNormalView;

import com.melnykov.fab.FloatingActionButton;

public class HaoyunDiaryActivity$$ViewBinder<T extends HaoyunDiaryActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target,Object source) {
        target.stv_title = finder.castView((View) finder.findRequiredView(source,R.id.stv_title,"field 'stv_title'"),R.id.stv_title,"field 'stv_title'");
         // The add button is looked up once and used both for its field and for the click
         // listener, so it must be present in the layout.
         View view1=(View) finder.findRequiredView(source,R.id.fab_add,"field 'fab_add' and method 'onViewClick'");
        target.fab_add = finder.castView(view1,R.id.fab_add,"field 'fab_add'");
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that come before the
        // previous one has been handled, so a quick double tap calls onViewClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick();
            }
        });
        target.rv_main = finder.castView((View) finder.findRequiredView(source,R.id.rv_main,"field 'rv_main'"),R.id.rv_main,"field 'rv_main'");
        target.refresh_Layout = finder.castView((View) finder.findRequiredView(source,R.id.refresh_Layout,"field 'refresh_Layout'"),R.id.refresh_Layout,"field 'refresh_Layout'");
    }

    @Override
    public void unbind(T target) {
        target.stv_title = null;
        target.fab_add = null;
        target.rv_main = null;
        target.refresh_Layout = null;
    }

}
