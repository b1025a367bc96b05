/*
 * Wires SelectTitleView to its inflated layout: it binds the tab texts, arrow images, divider and
 * other-tab container to fields. It also attaches a click listener to each of the four tab
 * containers: ll_other, ll_address, ll_hospital and ll_accomplished. Each listener is built from
 * the binder and the target. The description strings name onViewClick as the handler. unbind nulls
 * the ten fields.
 */
package cn.velrenex.view;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class SelectTitleView$$ViewBinder<T extends cn.velrenex.view.SelectTitleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent, and the quoted description is what the failure
    // reports.
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.iv_address, "field 'iv_address'");
    target.iv_address = finder.castView(view, R.id.iv_address, "field 'iv_address'");
    view = finder.findRequiredView(source, R.id.tv_hospital, "field 'tv_hospital'");
    target.tv_hospital = finder.castView(view, R.id.tv_hospital, "field 'tv_hospital'");
    view = finder.findRequiredView(source, R.id.iv_hospital, "field 'iv_hospital'");
    target.iv_hospital = finder.castView(view, R.id.iv_hospital, "field 'iv_hospital'");
    view = finder.findRequiredView(source, R.id.tv_accomplished, "field 'tv_accomplished'");
    target.tv_accomplished = finder.castView(view, R.id.tv_accomplished, "field 'tv_accomplished'");
    view = finder.findRequiredView(source, R.id.iv_accomplished, "field 'iv_accomplished'");
    target.iv_accomplished = finder.castView(view, R.id.iv_accomplished, "field 'iv_accomplished'");
    view = finder.findRequiredView(source, R.id.view_ohter, "field 'view_ohter'");
    // The divider is stored as a plain View, so no cast is needed.
    target.view_ohter = view;
    // ll_other is looked up once and used both for its field and for its click listener.
    view = finder.findRequiredView(source, R.id.ll_other, "field 'll_other' and method 'onViewClick'");
    target.ll_other = finder.castView(view, R.id.ll_other, "field 'll_other'");
    ((android.view.View)view).setOnClickListener(
      new OtherTabClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tv_other'");
    target.tv_other = finder.castView(view, R.id.tv_other, "field 'tv_other'");
    view = finder.findRequiredView(source, R.id.iv_other, "field 'iv_other'");
    target.iv_other = finder.castView(view, R.id.iv_other, "field 'iv_other'");
    // The address, hospital and specialty containers have no fields on the target; they are looked
    // up only to receive listeners.
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
    ((android.view.View)view).setOnClickListener(
      new AddressClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_hospital, "method 'onViewClick'");
    ((android.view.View)view).setOnClickListener(
      new HospitalClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.ll_accomplished, "method 'onViewClick'");
    ((android.view.View)view).setOnClickListener(
      new AccomplishedClickListener(this, target)
    );
  }

  /**
   * Only fields are cleared here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tv_address = null;
    target.iv_address = null;
    target.tv_hospital = null;
    target.iv_hospital = null;
    target.tv_accomplished = null;
    target.iv_accomplished = null;
    target.view_ohter = null;
    target.ll_other = null;
    target.tv_other = null;
    target.iv_other = null;
  }
}
