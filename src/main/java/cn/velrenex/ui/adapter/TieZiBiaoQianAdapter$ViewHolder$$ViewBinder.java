/*
 * Fills the two view fields of a TieZiBiaoQianAdapter.ViewHolder by looking each id up in the item
 * view through the Finder; unbind sets both fields back to null.
 */
package cn.velrenex.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class TieZiBiaoQianAdapter$ViewHolder$$ViewBinder<T extends TieZiBiaoQianAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Required lookups, so the item layout must contain both rl_main and tv_name.
    target.rl_main = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'"), R.id.rl_main, "field 'rl_main'");
    target.tv_name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
  }

  @Override public void unbind(T target) {
    target.rl_main = null;
    target.tv_name = null;
  }
}
