/*
 * Connects a SelectFilterView to its inflated layout through the ButterKnife ViewBinder interface.
 * bind looks up six required views by id and casts them into the target's text and arrow fields.
 * It then gives each of the three ll_ containers a debounced click listener, and all three call
 * target.onViewClick. unbind only drops the field references.
 */
package cn.velrenex.view.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class SelectFilterView$$ViewBinder<T extends cn.velrenex.view.layout.SelectFilterView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the given description if source has no view with this id, so the
    // layout must contain every id used below.
    target.tv_address = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'"), R.id.tv_address, "field 'tv_address'");
    target.iv_address = finder.castView((View) finder.findRequiredView(source, R.id.iv_address, "field 'iv_address'"), R.id.iv_address, "field 'iv_address'");
    target.tv_hospital = finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'"), R.id.tv_hospital, "field 'tv_hospital'");
    target.iv_hospital = finder.castView((View) finder.findRequiredView(source, R.id.iv_hospital, "field 'iv_hospital'"), R.id.iv_hospital, "field 'iv_hospital'");
    target.tv_accomplished = finder.castView((View) finder.findRequiredView(source, R.id.tv_accomplished, "field 'tv_accomplished'"), R.id.tv_accomplished, "field 'tv_accomplished'");
    target.iv_accomplished = finder.castView((View) finder.findRequiredView(source, R.id.iv_accomplished, "field 'iv_accomplished'"), R.id.iv_accomplished, "field 'iv_accomplished'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens the dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // One handler serves all three containers; onViewClick tells them apart by the clicked
        // view's id.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hospital, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_accomplished, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled; the click listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tv_address = null;
    target.iv_address = null;
    target.tv_hospital = null;
    target.iv_hospital = null;
    target.tv_accomplished = null;
    target.iv_accomplished = null;
  }
}
