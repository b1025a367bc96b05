/*
 * Connects NewAddNewArticalActivity to its layout. bind looks up each view by resource id and
 * stores it in the matching activity field. It also attaches click listeners for six ids, and
 * every one of them calls the same onViewClick method. unbind only clears the view fields, so the
 * activity stops holding views after teardown. The description strings passed to the finder appear
 * in the error raised when a required view is missing from the layout.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewAddNewArticalActivity$$ViewBinder<T extends NewAddNewArticalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The order of lookups does not matter, because each id is resolved on its own. If any id is
   * absent from the inflated layout, findRequiredView fails right away and none of the later
   * bindings run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.et_title, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.iv_addImg, "field 'iv_addImg' and method 'onViewClick'");
    target.iv_addImg = finder.castView(view, R.id.iv_addImg, "field 'iv_addImg'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled. A rapid double tap on a button therefore reaches onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_biaoqing, "field 'iv_biaoqing' and method 'onViewClick'");
    target.iv_biaoqing = finder.castView(view, R.id.iv_biaoqing, "field 'iv_biaoqing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_biaoqian, "field 'tv_biaoqian' and method 'onViewClick'");
    target.tv_biaoqian = finder.castView(view, R.id.tv_biaoqian, "field 'tv_biaoqian'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'");
    target.frl_biaoqing = finder.castView(view, R.id.frl_biaoqing, "field 'frl_biaoqing'");
    view = finder.findRequiredView(source, R.id.gv_biaoqian, "field 'gv_biaoqian'");
    target.gv_biaoqian = finder.castView(view, R.id.gv_biaoqian, "field 'gv_biaoqian'");
    // These last three views get a click handler but no field, so the activity can only tell them
    // apart through the view id passed to onViewClick.
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_yuyinshibie, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the seven fields are nulled. The click listeners stay on the views and keep a reference
   * to the target until the views themselves are released.
   */
  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_content = null;
    target.iv_addImg = null;
    target.iv_biaoqing = null;
    target.tv_biaoqian = null;
    target.frl_biaoqing = null;
    target.gv_biaoqian = null;
  }
}
