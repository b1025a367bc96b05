/*
 * Binds the pager and tab strip of the medical-record screen by id, failing if either view is
 * missing or of the wrong type, and nulls both fields on unbind.
 */
package cn.velrenex.ui.activity.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class WoDeBingLiActivity$$ViewBinder<T extends WoDeBingLiActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.vp_main =
        finder.castView(finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"),
            R.id.vp_main, "field 'vp_main'");
    // The tab strip is looked up under id mt_title.
    target.material_tabs =
        finder.castView(finder.findRequiredView(source, R.id.mt_title, "field 'material_tabs'"),
            R.id.mt_title, "field 'material_tabs'");
  }

  @Override public void unbind(T target) {
    target.vp_main = null;
    target.material_tabs = null;
  }
}
