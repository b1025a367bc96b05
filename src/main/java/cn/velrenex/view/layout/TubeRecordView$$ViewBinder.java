/*
 * Attaches TubeRecordView's sixteen bound fields to the views with matching ids in the inflated
 * view_tube_record tree, and hooks a click handler to the hospital row. Each lookup uses
 * findRequiredView, which fails with the quoted field description if the id is missing. castView
 * converts the found view to the field's declared type. unbind nulls every field and leaves the
 * views and the click listener in place.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NoScrollGridView;

public class TubeRecordView$$ViewBinder<T extends TubeRecordView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and onViewClick because this one view serves both; a
    // missing mlv_hos fails the bind before any listener is set.
    view = finder.findRequiredView(source, R.id.mlv_hos, "field 'mlv_hos' and method 'onViewClick'");
    target.mlv_hos = finder.castView(view, R.id.mlv_hos, "field 'mlv_hos'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // rapid double tap does not start two screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          // target is captured as final, so the handler calls onViewClick with the clicked view,
          // whose id is mlv_hos.
          target.onViewClick(clickedView);
        }
      });
    // mlv_day gets no listener; only the hospital row is clickable.
    view = finder.findRequiredView(source, R.id.mlv_day, "field 'mlv_day'");
    target.mlv_day = finder.castView(view, R.id.mlv_day, "field 'mlv_day'");
    view = finder.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.ll_result = finder.castView(view, R.id.ll_result, "field 'll_result'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tv_result'");
    target.tv_result = finder.castView(view, R.id.tv_result, "field 'tv_result'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_nextdate, "field 'tv_nextdate'");
    target.tv_nextdate = finder.castView(view, R.id.tv_nextdate, "field 'tv_nextdate'");
    view = finder.findRequiredView(source, R.id.ll_resultimgs, "field 'll_resultimgs'");
    target.ll_resultimgs = finder.castView(view, R.id.ll_resultimgs, "field 'll_resultimgs'");
    view = finder.findRequiredView(source, R.id.ll_money_next, "field 'll_money_next'");
    target.ll_money_next = finder.castView(view, R.id.ll_money_next, "field 'll_money_next'");
    view = finder.findRequiredView(source, R.id.gv_imgs, "field 'gv_imgs'");
    target.gv_imgs = finder.castView(view, R.id.gv_imgs, "field 'gv_imgs'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'll_money'");
    target.ll_money = finder.castView(view, R.id.ll_money, "field 'll_money'");
    view = finder.findRequiredView(source, R.id.ll_nextdate, "field 'll_nextdate'");
    target.ll_nextdate = finder.castView(view, R.id.ll_nextdate, "field 'll_nextdate'");
    // The two divider views are stored as plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_money_bottom, "field 'v_money_bottom'");
    target.v_money_bottom = view;
    view = finder.findRequiredView(source, R.id.v_image_bottom, "field 'v_image_bottom'");
    target.v_image_bottom = view;
    view = finder.findRequiredView(source, R.id.ll_egg_result, "field 'll_egg_result'");
    target.ll_egg_result = finder.castView(view, R.id.ll_egg_result, "field 'll_egg_result'");
    view = finder.findRequiredView(source, R.id.tv_egg_name, "field 'tv_egg_name'");
    target.tv_egg_name = finder.castView(view, R.id.tv_egg_name, "field 'tv_egg_name'");
    // tube_egg_recordview binds its own fields in its constructor during inflation, before this
    // lookup finds it.
    view = finder.findRequiredView(source, R.id.tube_egg_recordview, "field 'tube_egg_recordview'");
    target.tube_egg_recordview = finder.castView(view, R.id.tube_egg_recordview, "field 'tube_egg_recordview'");
  }

  @Override public void unbind(T target) {
    target.mlv_hos = null;
    target.mlv_day = null;
    target.ll_result = null;
    target.tv_result = null;
    target.tv_money = null;
    target.tv_nextdate = null;
    target.ll_resultimgs = null;
    target.ll_money_next = null;
    target.gv_imgs = null;
    target.ll_money = null;
    target.ll_nextdate = null;
    target.v_money_bottom = null;
    target.v_image_bottom = null;
    target.ll_egg_result = null;
    target.tv_egg_name = null;
    target.tube_egg_recordview = null;
  }
}
