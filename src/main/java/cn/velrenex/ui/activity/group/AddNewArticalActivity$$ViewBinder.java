/*
 * Puts the views of AddNewArticalActivity's layout into its fields and attaches click listeners to
 * six of them. Each view is found with findRequiredView, whose last argument is the description
 * used in the error raised when the id is missing from the layout. unbind later sets the eight
 * view fields back to null, but it leaves the listeners on the views.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class AddNewArticalActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.AddNewArticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.et_title = finder.castView((View)finder.findRequiredView(source, R.id.et_title, "field 'et_title'"), R.id.et_title, "field 'et_title'");
    target.et_content = finder.castView((View)finder.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'");
    View view;
    // One lookup serves both the field and the click listener, so the description names both the
    // field and the onViewClick method.
    view = finder.findRequiredView(source, R.id.iv_addImg, "field 'iv_addImg' and method 'onViewClick'");
    target.iv_addImg = finder.castView(view, R.id.iv_addImg, "field 'iv_addImg'");
    view.setOnClickListener(new IvAddImgClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_biaoqing, "field 'iv_biaoqing' and method 'onViewClick'");
    target.iv_biaoqing = finder.castView(view, R.id.iv_biaoqing, "field 'iv_biaoqing'");
    view.setOnClickListener(new IvBiaoqingClickListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_biaoqian, "field 'tv_biaoqian' and method 'onViewClick'");
    target.tv_biaoqian = finder.castView(view, R.id.tv_biaoqian, "field 'tv_biaoqian'");
    view.setOnClickListener(new TvBiaoqianClickListener(this, target));
    target.frl_biaoqing = finder.castView((View)finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'"), R.id.frl_biaoqing, "field 'frl_biaoqing'");
    target.ll_tupian = finder.castView((View)finder.findRequiredView(source, R.id.ll_tupian, "field 'll_tupian'"), R.id.ll_tupian, "field 'll_tupian'");
    target.gv_biaoqian = finder.castView((View)finder.findRequiredView(source, R.id.gv_biaoqian, "field 'gv_biaoqian'"), R.id.gv_biaoqian, "field 'gv_biaoqian'");
    // right_btn2, left_btn and iv_yuyinshibie only get listeners and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
    view.setOnClickListener(new RightBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
    view.setOnClickListener(new LeftBtnClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_yuyinshibie, "method 'onViewClick'");
    view.setOnClickListener(new YuyinClickListener(this, target));
  }

  /**
   * Only the fields set in bind are cleared, so the activity holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.et_title = null;
    target.et_content = null;
    target.iv_addImg = null;
    target.iv_biaoqing = null;
    target.tv_biaoqian = null;
    target.frl_biaoqing = null;
    target.ll_tupian = null;
    target.gv_biaoqian = null;
  }
}
