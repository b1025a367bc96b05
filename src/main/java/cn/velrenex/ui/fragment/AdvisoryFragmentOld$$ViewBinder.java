/*
 * Binds the views of the AdvisoryFragmentOld layout to the fragment's fields, sends clicks on four
 * more views to its onViewClick, and clears those fields again on unbind. ButterKnife calls bind
 * with a Finder and a source to search. It calls unbind when the fragment invokes
 * ButterKnife.unbind in onDestroyView. Each field lookup pairs findRequiredView with castView. The
 * quoted description string goes into the error if a view id is missing or the view has an
 * unexpected type.
 */
package cn.velrenex.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The binder is generic over subclasses of the fragment, so one binder serves them all. It writes
 * straight into the target's fields, so those fields must stay visible to this package, not
 * private.
 */
public class AdvisoryFragmentOld$$ViewBinder<T extends AdvisoryFragmentOld> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each value is used only for the assignment
    // or listener that follows it.
    View view;
    // findRequiredView fails with an error that carries the description when the id is absent, so
    // a layout missing any of these sixteen views fails at bind time rather than on later use.
    view = finder.findRequiredView(source, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    // castView converts the found view to the field's declared type, for example HaoGridView for
    // gv_xiangmu, and reports the same description if the view has another type.
    target.gv_xiangmu = finder.castView(view, R.id.gv_xiangmu, "field 'gv_xiangmu'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.iv_find_hospital, "field 'iv_find_hospital'");
    target.iv_find_hospital = finder.castView(view, R.id.iv_find_hospital, "field 'iv_find_hospital'");
    view = finder.findRequiredView(source, R.id.iv_find_doctor, "field 'iv_find_doctor'");
    target.iv_find_doctor = finder.castView(view, R.id.iv_find_doctor, "field 'iv_find_doctor'");
    view = finder.findRequiredView(source, R.id.iv_right_top, "field 'iv_right_top'");
    target.iv_right_top = finder.castView(view, R.id.iv_right_top, "field 'iv_right_top'");
    view = finder.findRequiredView(source, R.id.iv_right_bottom, "field 'iv_right_bottom'");
    target.iv_right_bottom = finder.castView(view, R.id.iv_right_bottom, "field 'iv_right_bottom'");
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    view = finder.findRequiredView(source, R.id.mt_goods, "field 'mt_goods'");
    target.mt_goods = finder.castView(view, R.id.mt_goods, "field 'mt_goods'");
    view = finder.findRequiredView(source, R.id.gv_advertisement, "field 'gv_advertisement'");
    target.gv_advertisement = finder.castView(view, R.id.gv_advertisement, "field 'gv_advertisement'");
    view = finder.findRequiredView(source, R.id.vp_goods, "field 'vp_goods'");
    target.vp_goods = finder.castView(view, R.id.vp_goods, "field 'vp_goods'");
    view = finder.findRequiredView(source, R.id.tv_time_cutdown, "field 'tv_time_cutdown'");
    target.tv_time_cutdown = finder.castView(view, R.id.tv_time_cutdown, "field 'tv_time_cutdown'");
    view = finder.findRequiredView(source, R.id.hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.hour, "field 'hour'");
    view = finder.findRequiredView(source, R.id.min, "field 'min'");
    target.min = finder.castView(view, R.id.min, "field 'min'");
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = finder.castView(view, R.id.second, "field 'second'");
    view = finder.findRequiredView(source, R.id.iv_cutdown_img, "field 'iv_cutdown_img'");
    target.iv_cutdown_img = finder.castView(view, R.id.iv_cutdown_img, "field 'iv_cutdown_img'");
    // The four click-only views are never stored in fields; they are looked up just to attach a
    // listener, and the description names the target method instead of a field.
    view = finder.findRequiredView(source, R.id.fl_find_hospital, "method 'onViewClick'");
    // DebouncingOnClickListener turns a rapid burst of clicks into one doClick call, so a double
    // tap cannot start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells the sources apart by view id.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_find_doctor, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the sixteen stored fields are set to null here; after this, the fragment code must
    // check these views for null before touching them.
    target.gv_xiangmu = null;
    target.sv_main = null;
    target.refresh_Layout = null;
    target.iv_find_hospital = null;
    target.iv_find_doctor = null;
    target.iv_right_top = null;
    target.iv_right_bottom = null;
    target.ll_goods = null;
    target.mt_goods = null;
    target.gv_advertisement = null;
    target.vp_goods = null;
    target.tv_time_cutdown = null;
    target.hour = null;
    target.min = null;
    target.second = null;
    target.iv_cutdown_img = null;
  }
}
