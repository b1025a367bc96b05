/*
 * Assigns the image, text and container views of a YiYuanOptionAdapter.ViewHolder from an item
 * view by id; unbind sets all three fields to null.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class YiYuanOptionAdapter$ViewHolder$$ViewBinder<T extends YiYuanOptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // iv_img is cast to SimpleDraweeView, so the view with this id in the layout must be of that
    // type.
    target.iv_img = finder.castView(finder.findRequiredView(source, R.id.iv_img, "field 'iv_img'"), R.id.iv_img, "field 'iv_img'");
    target.tv_text = finder.castView(finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'"), R.id.tv_text, "field 'tv_text'");
    target.ll_main = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"), R.id.ll_main, "field 'll_main'");
  }

  @Override public void unbind(T target) {
    target.iv_img = null;
    target.tv_text = null;
    target.ll_main = null;
  }
}
