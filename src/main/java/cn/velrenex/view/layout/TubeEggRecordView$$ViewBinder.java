/*
 * Wires TubeEggRecordView's four header labels tv_egg1 to tv_egg4 and its RecyclerView rv_main to
 * views found by id in the inflated source, and sets them to null on unbind.
 */
package cn.velrenex.view.layout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TubeEggRecordView$$ViewBinder<T extends TubeEggRecordView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when an id is absent, so
    // view_tubeegg_record must contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_egg1, "field 'tv_egg1'");
    target.tv_egg1 = finder.castView(view, R.id.tv_egg1, "field 'tv_egg1'");
    view = finder.findRequiredView(source, R.id.tv_egg2, "field 'tv_egg2'");
    target.tv_egg2 = finder.castView(view, R.id.tv_egg2, "field 'tv_egg2'");
    view = finder.findRequiredView(source, R.id.tv_egg3, "field 'tv_egg3'");
    target.tv_egg3 = finder.castView(view, R.id.tv_egg3, "field 'tv_egg3'");
    view = finder.findRequiredView(source, R.id.tv_egg4, "field 'tv_egg4'");
    target.tv_egg4 = finder.castView(view, R.id.tv_egg4, "field 'tv_egg4'");
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rv_main'");
    target.rv_main = finder.castView(view, R.id.rv_main, "field 'rv_main'");
  }

  /**
   * Only the fields are cleared; the views stay in the hierarchy.
   */
  @Override public void unbind(T target) {
    target.tv_egg1 = null;
    target.tv_egg2 = null;
    target.tv_egg3 = null;
    target.tv_egg4 = null;
    target.rv_main = null;
  }
}
