/*
 * Assigns rb_main and tg_evaluate on a DoctorEvaluateView. Both views are looked up as required
 * and then cast to their field types, so a missing id or a wrong view type makes bind fail.
 */
package cn.velrenex.view.layout;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.common.ui.widget.tags.TagGroup;

import com.hedgehog.ratingbar.RatingBar;

public class DoctorEvaluateView$$ViewBinder<T extends DoctorEvaluateView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.rb_main, "field 'rb_main'");
    target.rb_main = (RatingBar) finder.castView(view, R.id.rb_main, "field 'rb_main'");
    view = (View) finder.findRequiredView(source, R.id.tg_evaluate, "field 'tg_evaluate'");
    target.tg_evaluate = (TagGroup) finder.castView(view, R.id.tg_evaluate, "field 'tg_evaluate'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops both references, so later calls that use these fields must not run after
    // unbind.
    target.rb_main = null;
    target.tg_evaluate = null;
  }
}
