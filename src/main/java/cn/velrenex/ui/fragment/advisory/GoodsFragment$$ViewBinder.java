/*
 * Binds the required lv_goods ListView of a GoodsFragment from the given source, failing with the
 * quoted description if the id is missing, and clears the field on unbind.
 */
package cn.velrenex.ui.fragment.advisory;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class GoodsFragment$$ViewBinder<T extends GoodsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.lv_goods = (android.widget.ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_goods, "field 'lv_goods'"), R.id.lv_goods, "field 'lv_goods'");
  }

  @Override
  public void unbind(T target) {
    target.lv_goods = null;
  }
}
