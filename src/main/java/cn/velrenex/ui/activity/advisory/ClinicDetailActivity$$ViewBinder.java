/*
 * Connects the clinic detail screen's layout views to the activity's fields and routes clicks on
 * four views to one handler. bind looks up each id through the Finder, which throws when a
 * required view is missing and puts the description string in the message. It then casts the view
 * to the field's type and stores it on the target. unbind clears the same fields afterwards. Every
 * click listener calls target.onViewClick, which tells the views apart by their ids.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.edittext.ExpandLongTextView;
import cn.velrenex.view.layout.DoctorTagListView;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.HospitalPartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;

import com.youth.banner.Banner;

/**
 * Typed on the concrete activity so that bind and unbind can assign its package-visible view
 * fields directly.
 */
public class ClinicDetailActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.ClinicDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find overwrites it before the matching cast or
    // listener uses it.
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    // v_title_bg is declared as a plain View, so the found view is stored without a castView step.
    target.v_title_bg = view;
    view = finder.findRequiredView(source, R.id.tv_title_top, "field 'tv_title_top'");
    target.tv_title_top = finder.castView(view, R.id.tv_title_top, "field 'tv_title_top'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.tv_level, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    // The description names both the field and the click method, so a missing iv_phone is reported
    // against both uses.
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'iv_phone' and method 'onViewClick'");
    target.iv_phone = finder.castView(view, R.id.iv_phone, "field 'iv_phone'");
    // The debouncing listener filters out repeated rapid clicks before calling doClick, so a
    // double tap does not open a dialog or screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_hospital_info, "field 'tv_hospital_info' and method 'onViewClick'");
    target.tv_hospital_info = finder.castView(view, R.id.tv_hospital_info, "field 'tv_hospital_info'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.dtl_tag, "field 'dtl_tag'");
    target.dtl_tag = finder.castView(view, R.id.dtl_tag, "field 'dtl_tag'");
    view = finder.findRequiredView(source, R.id.lv_hospital_topic, "field 'lv_hospital_topic'");
    target.lv_hospital_topic = finder.castView(view, R.id.lv_hospital_topic, "field 'lv_hospital_topic'");
    view = finder.findRequiredView(source, R.id.lv_hospital_services, "field 'lv_hospital_services'");
    target.lv_hospital_services = finder.castView(view, R.id.lv_hospital_services, "field 'lv_hospital_services'");
    view = finder.findRequiredView(source, R.id.lv_hospital_experts, "field 'lv_hospital_experts'");
    target.lv_hospital_experts = finder.castView(view, R.id.lv_hospital_experts, "field 'lv_hospital_experts'");
    view = finder.findRequiredView(source, R.id.lv_hospital_article, "field 'lv_hospital_article'");
    target.lv_hospital_article = finder.castView(view, R.id.lv_hospital_article, "field 'lv_hospital_article'");
    // iv_left and iv_add_new have no field on the activity; they only get a click listener, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_add_new, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields assigned in bind are set to null here; the click listeners stay attached to
    // their views.
    target.sv_main = null;
    target.ll_main = null;
    target.v_title_bg = null;
    target.tv_title_top = null;
    target.banner = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_address = null;
    target.iv_phone = null;
    target.tv_hospital_info = null;
    target.dtl_tag = null;
    target.lv_hospital_topic = null;
    target.lv_hospital_services = null;
    target.lv_hospital_experts = null;
    target.lv_hospital_article = null;
  }
}
