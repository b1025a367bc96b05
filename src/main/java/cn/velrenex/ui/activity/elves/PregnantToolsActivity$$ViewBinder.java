/*
 * Connects PregnantToolsActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each required view by ID in source and assigns it to the matching field on
 * target. It then attaches one debouncing listener to each of seven clickable views, and every
 * listener forwards to target.onViewClick, which tells them apart by view ID. unbind sets the
 * fourteen view fields back to null.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.github.lzyzsd.circleprogress.ArcProgress;

public class PregnantToolsActivity$$ViewBinder<T extends PregnantToolsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an ID is absent from source, quoting the field or method
   * description in its message, so the layout must contain every ID listed here; castView then
   * returns the view typed for the ArcProgress, TextView or LinearLayout field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view; those views are only given listeners and are never stored on
    // the target.
    View view;
    target.ap_progress = finder.castView((View) finder.findRequiredView(source, R.id.ap_progress, "field 'ap_progress'"), R.id.ap_progress, "field 'ap_progress'");
    target.tv_menst_period = finder.castView((View) finder.findRequiredView(source, R.id.tv_menst_period, "field 'tv_menst_period'"), R.id.tv_menst_period, "field 'tv_menst_period'");
    target.tv_ovul_day = finder.castView((View) finder.findRequiredView(source, R.id.tv_ovul_day, "field 'tv_ovul_day'"), R.id.tv_ovul_day, "field 'tv_ovul_day'");
    target.tv_haoyun_percent = finder.castView((View) finder.findRequiredView(source, R.id.tv_haoyun_percent, "field 'tv_haoyun_percent'"), R.id.tv_haoyun_percent, "field 'tv_haoyun_percent'");
    target.tv_bbt = finder.castView((View) finder.findRequiredView(source, R.id.tv_bbt, "field 'tv_bbt'"), R.id.tv_bbt, "field 'tv_bbt'");
    target.tv_bbt_unit = finder.castView((View) finder.findRequiredView(source, R.id.tv_bbt_unit, "field 'tv_bbt_unit'"), R.id.tv_bbt_unit, "field 'tv_bbt_unit'");
    target.tv_pailuan_paper = finder.castView((View) finder.findRequiredView(source, R.id.tv_pailuan_paper, "field 'tv_pailuan_paper'"), R.id.tv_pailuan_paper, "field 'tv_pailuan_paper'");
    target.tv_luanpao_no_record = finder.castView((View) finder.findRequiredView(source, R.id.tv_luanpao_no_record, "field 'tv_luanpao_no_record'"), R.id.tv_luanpao_no_record, "field 'tv_luanpao_no_record'");
    target.ll_luanpao_percent = finder.castView((View) finder.findRequiredView(source, R.id.ll_luanpao_percent, "field 'll_luanpao_percent'"), R.id.ll_luanpao_percent, "field 'll_luanpao_percent'");
    target.tv_luanpao_percent = finder.castView((View) finder.findRequiredView(source, R.id.tv_luanpao_percent, "field 'tv_luanpao_percent'"), R.id.tv_luanpao_percent, "field 'tv_luanpao_percent'");
    target.tv_luanpao_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_luanpao_title, "field 'tv_luanpao_title'"), R.id.tv_luanpao_title, "field 'tv_luanpao_title'");
    target.tv_analysis = finder.castView((View) finder.findRequiredView(source, R.id.tv_analysis, "field 'tv_analysis'"), R.id.tv_analysis, "field 'tv_analysis'");
    target.tv_advice_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_advice_title, "field 'tv_advice_title'"), R.id.tv_advice_title, "field 'tv_advice_title'");
    target.tv_advice = finder.castView((View) finder.findRequiredView(source, R.id.tv_advice, "field 'tv_advice'"), R.id.tv_advice, "field 'tv_advice'");
    // tv_complete gets the same forwarding listener as the six rows below; which screen opens is
    // decided entirely inside onViewClick by getId().
    view = finder.findRequiredView(source, R.id.tv_complete, "method 'onViewClick'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_menst_period, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ovul_day, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_pregnancy_rate, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bbt, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pailuan_paper, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_luanpao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the same fourteen fields that bind assigned, in the same order; the click listeners set
   * in bind are not touched here.
   */
  @Override public void unbind(T target) {
    target.ap_progress = null;
    target.tv_menst_period = null;
    target.tv_ovul_day = null;
    target.tv_haoyun_percent = null;
    target.tv_bbt = null;
    target.tv_bbt_unit = null;
    target.tv_pailuan_paper = null;
    target.tv_luanpao_no_record = null;
    target.ll_luanpao_percent = null;
    target.tv_luanpao_percent = null;
    target.tv_luanpao_title = null;
    target.tv_analysis = null;
    target.tv_advice_title = null;
    target.tv_advice = null;
  }
}
