/*
 * Finds the tab strip, the ViewPager and the content container in SurgeryTabFragment's layout and
 * stores them in its fields. unbind sets all three back to null. bind has to be done before
 * categories arrive, because setupViewPager and getTargetView read these fields.
 */
package cn.velrenex.ui.fragment.advisory;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SurgeryTabFragment$$ViewBinder<T extends SurgeryTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'll_content'");
    target.ll_content = finder.castView(view, R.id.ll_content, "field 'll_content'");
  }

  @Override
  public void unbind(T target) {
    target.mt_title = null;
    target.vp_main = null;
    target.ll_content = null;
  }
}
