/*
 * Connects the fragment's annotated fields and click handler to the views of its inflated layout.
 * bind looks up six required views by id, casts each to its field's type and stores it on the
 * target, then gives the read and delete buttons a listener that forwards to onViewClick; unbind
 * clears the six stored references.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class MyLetterListFragment$$ViewBinder<T extends MyLetterListFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field or method name in its message when the id is
   * absent, so a layout that drops any of these ids fails here instead of later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_tongzhi_title, "field 'no_tongzhi_title'");
    target.no_tongzhi_title = finder.castView(view, R.id.no_tongzhi_title, "field 'no_tongzhi_title'");
    view = finder.findRequiredView(source, R.id.no_tongzhi_context, "field 'no_tongzhi_context'");
    target.no_tongzhi_context = finder.castView(view, R.id.no_tongzhi_context, "field 'no_tongzhi_context'");
    view = finder.findRequiredView(source, R.id.release_load_failure, "field 'release_load_failure'");
    target.release_load_failure = finder.castView(view, R.id.release_load_failure, "field 'release_load_failure'");
    view = finder.findRequiredView(source, android.R.id.list, "field 'listView'");
    target.listView = finder.castView(view, android.R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_my_latter_edit, "field 'll_my_latter_edit'");
    target.ll_my_latter_edit = finder.castView(view, R.id.ll_my_latter_edit, "field 'll_my_latter_edit'");
    view = finder.findRequiredView(source, R.id.cb_letter_all, "field 'cb_letter_all'");
    target.cb_letter_all = finder.castView(view, R.id.cb_letter_all, "field 'cb_letter_all'");
    // The two buttons are not stored on the target; DebouncingOnClickListener drops a click that
    // follows an accepted one too closely, so a double tap runs onViewClick once.
    view = finder.findRequiredView(source, R.id.tv_letter_read, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_letter_delete, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Only the stored fields are nulled; the click listeners stay on the buttons.
   */
  @Override public void unbind(T target) {
    target.no_tongzhi_title = null;
    target.no_tongzhi_context = null;
    target.release_load_failure = null;
    target.listView = null;
    target.ll_my_latter_edit = null;
    target.cb_letter_all = null;
  }
}
