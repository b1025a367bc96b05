/*
 * Binds DiseaseAssessmentActivity's two view fields: bind looks up refresh_Layout and rv_main as
 * required views and casts them into the target, and unbind sets both back to null.
 */
package cn.velrenex.ui.activity.advisory;

import android.view.View;

import cn.velrenex.R;

public class DiseaseAssessmentActivity$$ViewBinder<T extends cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView fails and reports the given field
    // description.
    view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
    target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  @Override
  public void unbind(T target) {
    target.refresh_Layout = null;
    target.rv_main = null;
  }
}
