/*
 * Puts the report screen's six views into the activity's fields and takes them out again. bind
 * looks up each id in the source, fails with the quoted field description if a view is missing,
 * and casts the view to the field's declared type. unbind sets the same six fields back to null,
 * so the activity no longer holds the views.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class MedicalReportShowActivity$$ViewBinder<T extends MedicalReportShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each find-and-cast pair fills one field; the quoted text only names that field in the error
    // raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
    target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tv_question'");
    target.tv_question = finder.castView(view, R.id.tv_question, "field 'tv_question'");
    view = finder.findRequiredView(source, R.id.tv_analyse, "field 'tv_analyse'");
    target.tv_analyse = finder.castView(view, R.id.tv_analyse, "field 'tv_analyse'");
    view = finder.findRequiredView(source, R.id.tv_advise, "field 'tv_advise'");
    target.tv_advise = finder.castView(view, R.id.tv_advise, "field 'tv_advise'");
    view = finder.findRequiredView(source, R.id.sv_main, "field 'sv_main'");
    target.sv_main = finder.castView(view, R.id.sv_main, "field 'sv_main'");
  }

  @Override
  public void unbind(T target) {
    target.tv_name = null;
    target.tv_detail = null;
    target.tv_question = null;
    target.tv_analyse = null;
    target.tv_advise = null;
    target.sv_main = null;
  }
}
