/*
 * Connects NewHomeFragment's annotated fields and its click handler to the views of an inflated
 * layout. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and stores it on the target. For seven ids it also attaches a listener that
 * forwards the click to target.onViewClick. unbind later clears the fourteen view fields and
 * leaves the listeners on the views.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class NewHomeFragment$$ViewBinder<T extends NewHomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids makes binding fail at
   * this call instead of leaving a null field. The quoted text names the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tal_number, "field 'tal_number'");
    target.tal_number = finder.castView(view, R.id.tal_number, "field 'tal_number'");
    view = finder.findRequiredView(source, R.id.iv_heart_bg, "field 'iv_heart_bg'");
    target.iv_heart_bg = finder.castView(view, R.id.iv_heart_bg, "field 'iv_heart_bg'");
    view = finder.findRequiredView(source, R.id.iv_heart_main, "field 'iv_heart_main'");
    target.iv_heart_main = finder.castView(view, R.id.iv_heart_main, "field 'iv_heart_main'");
    view = finder.findRequiredView(source, R.id.tv_jianyi_number, "field 'tv_jianyi_number'");
    target.tv_jianyi_number = finder.castView(view, R.id.tv_jianyi_number, "field 'tv_jianyi_number'");
    view = finder.findRequiredView(source, R.id.kefu_red, "field 'kefu_red'");
    target.kefu_red = finder.castView(view, R.id.kefu_red, "field 'kefu_red'");
    view = finder.findRequiredView(source, R.id.hsl_main, "field 'hsl_main'");
    target.hsl_main = finder.castView(view, R.id.hsl_main, "field 'hsl_main'");
    view = finder.findRequiredView(source, R.id.lv_tuijian, "field 'lv_tuijian'");
    target.lv_tuijian = finder.castView(view, R.id.lv_tuijian, "field 'lv_tuijian'");
    view = finder.findRequiredView(source, R.id.iv_qiandao, "field 'iv_qiandao'");
    target.iv_qiandao = finder.castView(view, R.id.iv_qiandao, "field 'iv_qiandao'");
    // v_service is declared as a plain View, so the found view is stored without a castView step;
    // v_goods below follows the same rule.
    view = finder.findRequiredView(source, R.id.v_service, "field 'v_service'");
    target.v_service = view;
    // ll_service is both a field and a click source. The field is stored first, then the same view
    // gets a listener that passes the clicked view to onViewClick, which switches on its id.
    view = finder.findRequiredView(source, R.id.ll_service, "field 'll_service' and method 'onViewClick'");
    target.ll_service = finder.castView(view, R.id.ll_service, "field 'll_service'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_service, "field 'lv_service'");
    target.lv_service = finder.castView(view, R.id.lv_service, "field 'lv_service'");
    view = finder.findRequiredView(source, R.id.v_goods, "field 'v_goods'");
    target.v_goods = view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods' and method 'onViewClick'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods, "field 'll_goods'");
    target.ll_goods = finder.castView(view, R.id.ll_goods, "field 'll_goods'");
    // These five ids have no field on the target; they are looked up only to receive the shared
    // onViewClick listener.
    view = finder.findRequiredView(source, R.id.ll_haoyunjianyi, "method 'onViewClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tianjiabingcheng, "method 'onViewClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_meirijilu, "method 'onViewClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qiandao, "method 'onViewClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.kefu, "method 'onViewClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Only the fields are reset to null, so the fragment drops its view references. The click
   * listeners set in bind still hold target for as long as the views themselves are reachable.
   */
  @Override public void unbind(T target) {
    target.tal_number = null;
    target.iv_heart_bg = null;
    target.iv_heart_main = null;
    target.tv_jianyi_number = null;
    target.kefu_red = null;
    target.hsl_main = null;
    target.lv_tuijian = null;
    target.iv_qiandao = null;
    target.v_service = null;
    target.ll_service = null;
    target.lv_service = null;
    target.v_goods = null;
    target.iv_goods = null;
    target.ll_goods = null;
  }
}
