/*
 * Binds the six view fields the group-detail activity needs: the logo image, three text views, the
 * pager and the outer frame. Each one is found by id through the finder and cast to the field's
 * type. The quoted field name labels the error if the view is missing or has another type.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class GroupInfoActivity$$ViewBinder<T extends GroupInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.iv_logo = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'"), R.id.iv_logo, "field 'iv_logo'");
    target.tv_group_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'"), R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_jieshao = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_group_jieshao, "field 'tv_group_jieshao'"), R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    target.tv_huaiyunrenshu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'"), R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    target.vp_main = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'"), R.id.vp_main, "field 'vp_main'");
    target.fl_main = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'"), R.id.fl_main, "field 'fl_main'");
  }

  /**
   * Clears every bound view reference so the activity no longer points at its layout after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.iv_logo = null;
    target.tv_group_name = null;
    target.tv_group_jieshao = null;
    target.tv_huaiyunrenshu = null;
    target.vp_main = null;
    target.fl_main = null;
  }
}
