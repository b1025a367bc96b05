/*
 * Binds the fragment's layout views into HybHomeHeadFragment's fields and sends clicks on four of
 * them to onTopClick. bind looks up each id through the finder, casts the view into its field and
 * attaches a listener where needed. unbind clears the same six fields.
 */
package cn.velrenex.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.MessageAlertView;

public class HybHomeHeadFragment$$ViewBinder<T extends HybHomeHeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each id that also gets a listener, because the same found view must
    // both be cast into its field and receive the click listener.
    View view;
    // findRequiredView fails with this description when the layout lacks the id, so a layout
    // without tv_qiandao stops binding instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.tv_qiandao, "field 'tv_qiandao' and method 'onTopClick'");
    target.tv_qiandao = finder.castView(view, R.id.tv_qiandao, "field 'tv_qiandao'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap calls onTopClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    // ma_alert, ll_head and layout_pcos_parent only fill fields and get no click listener.
    target.ma_alert = finder.castView(finder.<View>findRequiredView(source, R.id.ma_alert, "field 'ma_alert'"), R.id.ma_alert, "field 'ma_alert'");
    view = finder.findRequiredView(source, R.id.right_btn_more, "field 'right_btn_more' and method 'onTopClick'");
    target.right_btn_more = finder.castView(view, R.id.right_btn_more, "field 'right_btn_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onTopClick'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
    target.ll_head = finder.castView(finder.<View>findRequiredView(source, R.id.ll_head, "field 'll_head'"), R.id.ll_head, "field 'll_head'");
    target.layout_pcos_parent = finder.castView(finder.<View>findRequiredView(source, R.id.layout_pcos_parent, "field 'layout_pcos_parent'"), R.id.layout_pcos_parent, "field 'layout_pcos_parent'");
    // iv_add has no field in the target, so it is found only to attach the listener, and the
    // description names just the method.
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onTopClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners set in bind stay on their views.
    target.tv_qiandao = null;
    target.ma_alert = null;
    target.right_btn_more = null;
    target.et_search = null;
    target.ll_head = null;
    target.layout_pcos_parent = null;
  }
}
