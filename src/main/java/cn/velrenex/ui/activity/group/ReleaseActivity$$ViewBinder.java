/*
 * Binds ReleaseActivity's container, its two radio buttons and the radio group by id as required
 * views, and clears the same four fields on unbind; no click listeners are attached.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails rather than returning null when the id is absent from the layout, and each
    // cast must match the field's declared type.
    view = finder.findRequiredView(source, R.id.fl_release, "field 'flRelease'");
    target.flRelease = finder.castView(view, R.id.fl_release, "field 'flRelease'");
    view = finder.findRequiredView(source, R.id.rb_release_picture, "field 'rbReleasePicture'");
    target.rbReleasePicture = finder.castView(view, R.id.rb_release_picture, "field 'rbReleasePicture'");
    view = finder.findRequiredView(source, R.id.rb_release_video, "field 'rbReleaseVideo'");
    target.rbReleaseVideo = finder.castView(view, R.id.rb_release_video, "field 'rbReleaseVideo'");
    view = finder.findRequiredView(source, R.id.rg_group, "field 'rgGroup'");
    target.rgGroup = finder.castView(view, R.id.rg_group, "field 'rgGroup'");
  }

  /**
   * Nulls exactly the four fields that bind sets.
   */
  @Override
  public void unbind(T target) {
    target.flRelease = null;
    target.rbReleasePicture = null;
    target.rbReleaseVideo = null;
    target.rgGroup = null;
  }
}
