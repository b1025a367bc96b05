/*
 * Connects a HospitalFeedFragment's view fields to the views in its layout and releases them
 * again. bind finds each required view by resource id through the Finder, casts it to the field's
 * type and stores it on the target. For the search box and the scan icon it also attaches a
 * debouncing click listener that forwards to target.onViewClick. unbind only sets the six fields
 * back to null, so the fragment must not use them after unbind until bind runs again.
 */
package cn.velrenex.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.MessageAlertView;

public class HospitalFeedFragment$$ViewBinder<T extends HospitalFeedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.refresh_Layout = (HybRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'"), R.id.refresh_Layout, "field 'refresh_Layout'");
        target.ll_title = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'"), R.id.ll_title, "field 'll_title'");
        // One View reference serves both the field cast and the click listener, so this lookup's
        // description names the field and the method.
        View view = (View) finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
        target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
        // DebouncingOnClickListener ignores rapid repeat taps, so onViewClick runs once per burst
        // of clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray' and method 'onViewClick'");
        target.iv_qrcode_gray = (ImageView) finder.castView(view, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mav_gray = (MessageAlertView) finder.castView((View) finder.findRequiredView(source, R.id.mav_gray, "field 'mav_gray'"), R.id.mav_gray, "field 'mav_gray'");
        // The field is named rv_main but is bound to the rv_hospital_feed id; the description
        // string uses the field name.
        target.rv_main = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_hospital_feed, "field 'rv_main'"), R.id.rv_hospital_feed, "field 'rv_main'");
    }

    /**
     * Only the fragment's references are cleared; the click listeners set in bind are left on the
     * views.
     */
    @Override
    public void unbind(T target) {
        target.refresh_Layout = null;
        target.ll_title = null;
        target.et_search = null;
        target.iv_qrcode_gray = null;
        target.mav_gray = null;
        target.rv_main = null;
    }
}
