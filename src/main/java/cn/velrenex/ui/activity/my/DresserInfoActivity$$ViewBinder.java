/*
 * Binds ten views of the expert-detail screen to the activity's fields and routes clicks on six
 * views to the activity's single onClick(View). The wages, income, essence and reply rows are both
 * stored in fields and given listeners. right_btn and tv_rank only get listeners and are not
 * stored, so unbind clears just the ten fields. Each listener is a DebouncingOnClickListener,
 * which ignores a click that arrives before the previous one has been handled, so a quick double
 * tap does not open two screens.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class DresserInfoActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.DresserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws with this field description if the layout has no such id, so every view bound here
    // must exist in activity_dresser_info or its including layouts.
    view = finder.findRequiredView(source, R.id.sl_main, "field 'sl_main'");
    target.sl_main = finder.castView(view, R.id.sl_main, "field 'sl_main'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.rl_top = finder.castView(view, R.id.rl_top, "field 'rl_top'");
    view = finder.findRequiredView(source, R.id.dp_progress, "field 'dp_progress'");
    target.dp_progress = finder.castView(view, R.id.dp_progress, "field 'dp_progress'");
    view = finder.findRequiredView(source, R.id.iv_crown, "field 'iv_crown'");
    target.iv_crown = finder.castView(view, R.id.iv_crown, "field 'iv_crown'");
    view = finder.findRequiredView(source, R.id.tv_lv, "field 'tv_lv'");
    target.tv_lv = finder.castView(view, R.id.tv_lv, "field 'tv_lv'");
    view = finder.findRequiredView(source, R.id.tv_lv_content, "field 'tv_lv_content'");
    target.tv_lv_content = finder.castView(view, R.id.tv_lv_content, "field 'tv_lv_content'");
    // The same View instance is stored in the field and then given a listener. The description
    // names both uses so that a failure message covers both.
    view = finder.findRequiredView(source, R.id.mlv_wages, "field 'mlv_wages' and method 'onClick'");
    target.mlv_wages = finder.castView(view, R.id.mlv_wages, "field 'mlv_wages'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // target is final so the anonymous listener can capture it. All six listeners call the
          // same onClick, which tells the views apart by id.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_income, "field 'mlv_income' and method 'onClick'");
    target.mlv_income = finder.castView(view, R.id.mlv_income, "field 'mlv_income'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_essence, "field 'mlv_essence' and method 'onClick'");
    target.mlv_essence = finder.castView(view, R.id.mlv_essence, "field 'mlv_essence'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.mlv_reply, "field 'mlv_reply' and method 'onClick'");
    target.mlv_reply = finder.castView(view, R.id.mlv_reply, "field 'mlv_reply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // Only a listener is set here; the activity has no field for this view, so nothing about it is
    // cleared on unbind.
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_rank, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the ten fields are cleared; the click listeners set in bind stay on their views.
    target.sl_main = null;
    target.rl_top = null;
    target.dp_progress = null;
    target.iv_crown = null;
    target.tv_lv = null;
    target.tv_lv_content = null;
    target.mlv_wages = null;
    target.mlv_income = null;
    target.mlv_essence = null;
    target.mlv_reply = null;
  }
}
