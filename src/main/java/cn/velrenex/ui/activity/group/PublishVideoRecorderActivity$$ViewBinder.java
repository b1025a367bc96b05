/*
 * Binds the activity's layout views to its fields and sends clicks on the back button and the
 * publish text to the activity's single click handler. unbind clears the same four fields.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.jzvd.JzvdStd;

public class PublishVideoRecorderActivity$$ViewBinder<T extends PublishVideoRecorderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once so that the same instance is cast into the field and also given
    // the listener. The description string appears in the error ButterKnife raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // DebouncingOnClickListener ignores a click that arrives too soon after the previous one, so
    // one tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.publishJzvd = finder.castView(finder.findRequiredView(source, R.id.publish_jzvd, "field 'publishJzvd'"), R.id.publish_jzvd, "field 'publishJzvd'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The click listeners set in bind stay attached to
    // the views.
    target.btnBack = null;
    target.publishJzvd = null;
    target.tvPublish = null;
    target.etContent = null;
  }
}
