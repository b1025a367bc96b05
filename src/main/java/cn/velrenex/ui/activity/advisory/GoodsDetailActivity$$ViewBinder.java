/*
 * Wires the views of a goods detail screen into the fields of a GoodsDetailActivity and routes its
 * clicks to that activity. bind looks up each view in source by resource id, casts it to the
 * field's type and stores it. Six clickable views are not stored; each gets a listener that
 * forwards to onViewClick. unbind clears the sixteen stored fields again, so it only undoes what
 * bind filled in.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.PartListView;
import cn.velrenex.view.scrollview.SmoothScrollView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The bound type T lets the same binder serve GoodsDetailActivity or any subclass, because every
 * assignment goes through target.
 */
public class GoodsDetailActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch variable for each lookup. findRequiredView fails with the given
    // description text when an id is absent from source, so a layout missing any of these ids
    // stops binding at that id.
    View view;
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    // castView casts to the type of the target field by inference; the id and description only
    // appear in the error raised when the view has some other type.
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    // v_title_bg is declared as a plain View, so it is stored without a cast.
    target.v_title_bg = view;
    view = finder.findRequiredView(source, R.id.tv_title_top, "field 'tv_title_top'");
    target.tv_title_top = finder.castView(view, R.id.tv_title_top, "field 'tv_title_top'");
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
    target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'");
    target.tv_goods_name = finder.castView(view, R.id.tv_goods_name, "field 'tv_goods_name'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
    target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
    target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
    view = finder.findRequiredView(source, R.id.tv_goods_price_old, "field 'tv_goods_price_old'");
    target.tv_goods_price_old = finder.castView(view, R.id.tv_goods_price_old, "field 'tv_goods_price_old'");
    view = finder.findRequiredView(source, R.id.tv_goods_tags, "field 'tv_goods_tags'");
    target.tv_goods_tags = finder.castView(view, R.id.tv_goods_tags, "field 'tv_goods_tags'");
    view = finder.findRequiredView(source, R.id.web_View, "field 'web_View'");
    target.web_View = finder.castView(view, R.id.web_View, "field 'web_View'");
    view = finder.findRequiredView(source, R.id.plv_goods_h, "field 'plv_goods_h'");
    target.plv_goods_h = finder.castView(view, R.id.plv_goods_h, "field 'plv_goods_h'");
    view = finder.findRequiredView(source, R.id.plv_reply, "field 'plv_reply'");
    target.plv_reply = finder.castView(view, R.id.plv_reply, "field 'plv_reply'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.tv_bottom_price, "field 'tv_bottom_price'");
    target.tv_bottom_price = finder.castView(view, R.id.tv_bottom_price, "field 'tv_bottom_price'");
    view = finder.findRequiredView(source, R.id.tv_bottom_price_old, "field 'tv_bottom_price_old'");
    target.tv_bottom_price_old = finder.castView(view, R.id.tv_bottom_price_old, "field 'tv_bottom_price_old'");
    // The six click targets from here on are looked up but not kept in fields. All of them call
    // the same onViewClick, which tells them apart by v.getId().
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
    // DebouncingOnClickListener keeps one enabled flag shared by all such listeners and resets it
    // with a posted runnable, so a second click on any of these views before that runnable runs is
    // ignored and onViewClick does not fire twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coach, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.sv_main = null;
    target.ll_main = null;
    target.v_title_bg = null;
    target.tv_title_top = null;
    target.iv_goods = null;
    target.tv_goods_name = null;
    target.tv_goods_title = null;
    target.tv_goods_price = null;
    target.tv_goods_price_old = null;
    target.tv_goods_tags = null;
    target.web_View = null;
    target.plv_goods_h = null;
    target.plv_reply = null;
    target.ll_bottom = null;
    target.tv_bottom_price = null;
    target.tv_bottom_price_old = null;
  }
}
