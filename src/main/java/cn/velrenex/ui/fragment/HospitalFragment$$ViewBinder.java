/*
 * Connects the views of a HospitalFragment layout to the fragment's annotated fields and routes
 * six clickable views to its onViewClick method. bind looks up each view by resource id in the
 * given source, casts it to the field's declared type and stores it on the target. unbind later
 * clears those same sixteen fields. bind must run before the fragment reads any of these fields,
 * and the fields must be reachable from this package.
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
import cn.velrenex.common.ui.view.LazyMerryGoRoundView;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.view.MessageAlertView;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.PartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;

import com.youth.banner.Banner;

/**
 * The type parameter lets one binder serve HospitalFragment or any subclass, so target keeps its
 * concrete type inside the listeners.
 */
public class HospitalFragment$$ViewBinder<T extends HospitalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which fails with the given description when the id is
   * missing from source. A layout that lacks any of these ids therefore stops binding at that
   * point instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used before the next assignment
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = (HybRefreshLayout) finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    // v_title_bg is declared as a plain View, so it is stored without a cast.
    target.v_title_bg = view;
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
    // et_search is both stored in a field and given a click listener, so the description names
    // both uses and a failed lookup reports either one.
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onViewClick'");
    target.et_search = (EditText) finder.castView(view, R.id.et_search, "field 'et_search'");
    // The debouncing listener drops rapid repeat taps and passes the tapped view on to
    // onViewClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode_white, "field 'iv_qrcode_white' and method 'onViewClick'");
    target.iv_qrcode_white = (ImageView) finder.castView(view, R.id.iv_qrcode_white, "field 'iv_qrcode_white'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray'");
    target.iv_qrcode_gray = (ImageView) finder.castView(view, R.id.iv_qrcode_gray, "field 'iv_qrcode_gray'");
    view = finder.findRequiredView(source, R.id.mav_white, "field 'mav_white'");
    target.mav_white = (MessageAlertView) finder.castView(view, R.id.mav_white, "field 'mav_white'");
    view = finder.findRequiredView(source, R.id.mav_gray, "field 'mav_gray'");
    target.mav_gray = (MessageAlertView) finder.castView(view, R.id.mav_gray, "field 'mav_gray'");
    view = finder.findRequiredView(source, R.id.psl_main, "field 'psl_main'");
    target.psl_main = (SmoothScrollView) finder.castView(view, R.id.psl_main, "field 'psl_main'");
    // Each cast depends on the layout declaring a matching widget class; on a mismatch castView
    // fails and names the field.
    view = finder.findRequiredView(source, R.id.top_banner, "field 'top_banner'");
    target.top_banner = (Banner) finder.castView(view, R.id.top_banner, "field 'top_banner'");
    view = finder.findRequiredView(source, R.id.rv_tab, "field 'rv_tab'");
    target.rv_tab = (RecyclerView) finder.castView(view, R.id.rv_tab, "field 'rv_tab'");
    view = finder.findRequiredView(source, R.id.ll_news, "field 'll_news'");
    target.ll_news = (LinearLayout) finder.castView(view, R.id.ll_news, "field 'll_news'");
    view = finder.findRequiredView(source, R.id.mgr_content, "field 'mgr_content'");
    target.mgr_content = (LazyMerryGoRoundView) finder.castView(view, R.id.mgr_content, "field 'mgr_content'");
    view = finder.findRequiredView(source, R.id.dlv_doctor, "field 'dlv_doctor'");
    target.dlv_doctor = (DoctorsListView) finder.castView(view, R.id.dlv_doctor, "field 'dlv_doctor'");
    view = finder.findRequiredView(source, R.id.plv_service, "field 'plv_service'");
    target.plv_service = (PartListView) finder.castView(view, R.id.plv_service, "field 'plv_service'");
    view = finder.findRequiredView(source, R.id.plv_goods, "field 'plv_goods'");
    target.plv_goods = (PartListView) finder.castView(view, R.id.plv_goods, "field 'plv_goods'");
    // The four rl_ views have no field on the fragment. They are looked up only to attach click
    // listeners, and nothing keeps a reference to them afterwards.
    view = finder.findRequiredView(source, R.id.rl_find_hospital, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_find_doctor, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_zhenliao_fuwu, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_pregnant_mall, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the sixteen fields that bind set, so the fragment stops holding its views. The
   * click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.v_title_bg = null;
    target.ll_title = null;
    target.et_search = null;
    target.iv_qrcode_white = null;
    target.iv_qrcode_gray = null;
    target.mav_white = null;
    target.mav_gray = null;
    target.psl_main = null;
    target.top_banner = null;
    target.rv_tab = null;
    target.ll_news = null;
    target.mgr_content = null;
    target.dlv_doctor = null;
    target.plv_service = null;
    target.plv_goods = null;
  }
}
