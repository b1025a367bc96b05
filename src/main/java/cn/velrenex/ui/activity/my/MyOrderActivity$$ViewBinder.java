/*
 * Binds the order screen's tab strip and pager to the activity's fields and routes taps on the
 * back icon to viewOnClick. Both lookups and the listener require their views to exist. unbind
 * clears only the two fields.
 */
package cn.velrenex.ui.activity.my;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class MyOrderActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.mt_title = (SmartTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'"), R.id.mt_title, "field 'mt_title'");
        target.vp_main = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
        // The debouncing listener drops taps that arrive before the previous one is handled, so
        // viewOnClick is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View clicked
            ) {
                target.viewOnClick(clicked);
            }
        });
    }

    @Override public void unbind(T target) {
        target.mt_title = null;
        target.vp_main = null;
    }
}
