/*
 * Copies the danmaku view and the topic list view from the fragment's layout into the fragment's
 * fields on bind. It nulls both fields on unbind. findRequiredView fails when either id is
 * missing, and castView converts each view to its field's type.
 */
package cn.velrenex.ui.fragment.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class GroupJieHaoYunFragment$$ViewBinder<T extends GroupJieHaoYunFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dm_view, "field 'mDanmakuView'");
    target.mDanmakuView = finder.castView(view, R.id.dm_view, "field 'mDanmakuView'");
    view = finder.findRequiredView(source, R.id.rv_haoyun_list, "field 'rvHaoyunList'");
    target.rvHaoyunList = finder.castView(view, R.id.rv_haoyun_list, "field 'rvHaoyunList'");
  }

  /**
   * Nulling both fields lets the fragment's null checks on mDanmakuView see that the view is gone.
   */
  @Override public void unbind(T target) {
    target.mDanmakuView = null;
    target.rvHaoyunList = null;
  }
}
