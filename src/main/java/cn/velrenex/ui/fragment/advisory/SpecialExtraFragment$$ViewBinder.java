/*
 * Looks up the four views of SpecialExtraFragment's layout by resource id and stores them in the
 * fragment's annotated fields. unbind clears those fields again. bind has to run on the inflated
 * layout before initData reads the fields, and after unbind the fragment no longer holds any of
 * these views.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;
import cn.velrenex.view.edittext.ExpandLongTextView;

public class SpecialExtraFragment$$ViewBinder<T extends SpecialExtraFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when source has no view with this id rather than leaving the field
    // null. The quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
    view = finder.findRequiredView(source, R.id.tv_subject_title, "field 'tv_subject_title'");
    target.tv_subject_title = finder.castView(view, R.id.tv_subject_title, "field 'tv_subject_title'");
    view = finder.findRequiredView(source, R.id.tv_subject_content, "field 'tv_subject_content'");
    target.tv_subject_content = finder.castView(view, R.id.tv_subject_content, "field 'tv_subject_content'");
    view = finder.findRequiredView(source, R.id.tv_summary, "field 'tv_summary'");
    target.tv_summary = finder.castView(view, R.id.tv_summary, "field 'tv_summary'");
  }

  @Override
  public void unbind(T target) {
    target.ll_root = null;
    target.tv_subject_title = null;
    target.tv_subject_content = null;
    target.tv_summary = null;
  }
}
