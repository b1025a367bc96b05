/*
 * Connects TakeChildFragment to its layout: bind finds each required view by id in the source,
 * casts it into the matching field, and sends clicks on the stage button to the fragment's
 * onViewClick through a debouncing listener. unbind sets the same three fields back to null.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class TakeChildFragment$$ViewBinder<T extends TakeChildFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.fl_begin_plash, "field 'fl_begin_plash'");
    target.fl_begin_plash = finder.castView(view, R.id.fl_begin_plash, "field 'fl_begin_plash'");
    // The description names both the field and the click method, so a missing id produces one
    // error message that covers both.
    view = finder.findRequiredView(source, R.id.tv_current_plase, "field 'tv_current_plase' and method 'onViewClick'");
    target.tv_current_plase = finder.castView(view, R.id.tv_current_plase, "field 'tv_current_plase'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not open two
    // confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lv_main = null;
    target.fl_begin_plash = null;
    target.tv_current_plase = null;
  }
}
