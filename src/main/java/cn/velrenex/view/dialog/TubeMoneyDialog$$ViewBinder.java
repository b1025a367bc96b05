/*
 * Wires TubeMoneyDialog to its layout: bind looks up each view by id inside source, casts it to
 * the type of the matching dialog field and stores it there, and attaches a click forwarder to
 * five of them. Every forwarder calls the same target.onViewClick, which then tells the views
 * apart by id. unbind clears the ten view fields on the target but leaves the listeners on the
 * views themselves.
 */
package cn.velrenex.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.commonhyb.view.textview.DraweeTextView;

@SuppressWarnings("unchecked")
public class TubeMoneyDialog$$ViewBinder<T extends TubeMoneyDialog> implements ButterKnife.ViewBinder<T> {

  /**
   * Must run after the dialog's content view is set, since every lookup is required: a missing id
   * makes findRequiredView fail, with the description string naming the field or method being
   * bound.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a listener, so the cast view and the
    // listener's view are the same object.
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_date, "field 'll_date' and method 'onViewClick'");
    target.ll_date = (LinearLayout) finder.castView(view, R.id.ll_date, "field 'll_date'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          // The debouncing base class ignores a click that follows another before the main thread
          // gets round to re-enabling clicks, so a quick double tap on the date row opens one
          // picker rather than two.
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    // Display-only views: looked up and cast but given no listener, so taps on them do nothing
    // here.
    target.tv_date = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'"), R.id.tv_date,
        "field 'tv_date'");
    target.iv_date = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_date, "field 'iv_date'"), R.id.iv_date,
        "field 'iv_date'");
    target.tv_project = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_project, "field 'tv_project'"), R.id.tv_project,
        "field 'tv_project'");
    target.et_project = (EditText) finder.castView(
        (View) finder.findRequiredView(source, R.id.et_project, "field 'et_project'"), R.id.et_project,
        "field 'et_project'");
    target.et_money = (EditText) finder.castView(
        (View) finder.findRequiredView(source, R.id.et_money, "field 'et_money'"), R.id.et_money,
        "field 'et_money'");
    // The image strip is written to by the dialog and is also clickable; onViewClick opens the
    // preview for it.
    view = (View) finder.findRequiredView(source, R.id.tv_money_image, "field 'tv_money_image' and method 'onViewClick'");
    target.tv_money_image = (DraweeTextView) finder.castView(view, R.id.tv_money_image, "field 'tv_money_image'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.iv_moneyimg_add, "field 'iv_moneyimg_add' and method 'onViewClick'");
    target.iv_moneyimg_add = (ImageView) finder.castView(view, R.id.iv_moneyimg_add, "field 'iv_moneyimg_add'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel' and method 'onViewClick'");
    target.btn_cancel = (Button) finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
    view = (View) finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok' and method 'onViewClick'");
    target.btn_ok = (Button) finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    ((View) view).setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
              View clickedView
          ) {
            target.onViewClick(clickedView );
          }
        });
  }

  /**
   * Clears the ten field references set in bind; the click listeners stay attached to the views.
   */
  public void unbind(T target) {
    target.ll_date = null;
    target.tv_date = null;
    target.iv_date = null;
    target.tv_project = null;
    target.et_project = null;
    target.et_money = null;
    target.tv_money_image = null;
    target.iv_moneyimg_add = null;
    target.btn_cancel = null;
    target.btn_ok = null;
  }
}
