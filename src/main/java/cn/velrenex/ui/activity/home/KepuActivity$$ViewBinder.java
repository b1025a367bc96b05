/*
 * Wires KepuActivity's views after its layout is inflated. bind looks up each required id in
 * source, casts the view to the field's type and stores it on the target, then adds click
 * forwarding for the back and search icons. unbind clears the three view fields, while the
 * listeners stay on the icons.
 */
package cn.velrenex.ui.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class KepuActivity$$ViewBinder<T extends KepuActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description is reported if the id is missing, so a layout without this view
        // fails here rather than later with a null field.
        view = (View) finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
        target.mt_title = (SmartTabLayout) finder.castView(view, R.id.mt_title, "field 'mt_title'");
        view = (View) finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
        target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
        view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = (ViewPager) finder.castView(view, R.id.vp_main, "field 'vp_main'");
        view = (View) finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        // Both icons reach the same onViewClick, which tells them apart by view id. The debouncing
        // listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_search, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mt_title = null;
        target.ll_main = null;
        target.vp_main = null;
    }
}
