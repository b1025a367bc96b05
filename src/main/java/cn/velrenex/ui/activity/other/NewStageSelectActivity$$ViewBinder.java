/*
 * Connects the stage-selection screen's layout to its fields and click handler. bind() looks up
 * five required views by id, casts each into the matching field of the target, and attaches a
 * shared click path to four of them. Every click is routed to the single onViewClick method, which
 * tells the views apart by id. unbind() clears the same five fields.
 */
package cn.velrenex.ui.activity.other;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewStageSelectActivity$$ViewBinder<T extends NewStageSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is attached to the view found just
    // before it.
    View view;
    // findRequiredView fails with an error naming the field and method in this description if the
    // id is missing from the layout, so a renamed id breaks binding at startup.
    view = finder.findRequiredView(source, R.id.shiguan_icon, "field 'shiguan_icon' and method 'onViewClick'");
    target.shiguan_icon = finder.castView(view, R.id.shiguan_icon, "field 'shiguan_icon'");
    // ButterKnife's debouncing listener drops clicks that arrive right after a handled one, so a
    // rapid double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.beiyun_icon, "field 'beiyun_icon' and method 'onViewClick'");
    target.beiyun_icon = finder.castView(view, R.id.beiyun_icon, "field 'beiyun_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiuyi_icon, "field 'jiuyi_icon' and method 'onViewClick'");
    target.jiuyi_icon = finder.castView(view, R.id.jiuyi_icon, "field 'jiuyi_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The overlay is bound as a field only; it gets no click listener.
    view = finder.findRequiredView(source, R.id.fron_bg, "field 'fron_bg'");
    target.fron_bg = finder.castView(view, R.id.fron_bg, "field 'fron_bg'");
    view = finder.findRequiredView(source, R.id.have_zhanghao, "field 'have_zhanghao' and method 'onViewClick'");
    target.have_zhanghao = finder.castView(view, R.id.have_zhanghao, "field 'have_zhanghao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the five fields set in bind, so the activity stops holding its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.shiguan_icon = null;
    target.beiyun_icon = null;
    target.jiuyi_icon = null;
    target.fron_bg = null;
    target.have_zhanghao = null;
  }
}
