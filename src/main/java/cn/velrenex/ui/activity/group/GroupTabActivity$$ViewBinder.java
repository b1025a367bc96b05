/*
 * Connects the activity's layout to its view fields and sends clicks from six views to its one
 * onViewClick handler. bind finds each view by id in the source, casts it to the field's type and
 * assigns it, then adds click listeners. unbind sets the same sixteen fields back to null.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Binds views for the group screen. The type parameter lets the same binder fill any subclass of
 * the activity.
 */
public class GroupTabActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.GroupTabActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source must contain every id looked up below. findRequiredView throws, naming the
   * third-argument description, if one is missing, so the layout and this list must change
   * together.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view, then castView to the declared field type. A view
    // of the wrong class fails here rather than later when the field is used.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
    target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
    target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
    view = finder.findRequiredView(source, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    target.tv_group_jieshao = finder.castView(view, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
    view = finder.findRequiredView(source, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    target.tv_huaiyunrenshu = finder.castView(view, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
    view = finder.findRequiredView(source, R.id.iv_jiantou, "field 'iv_jiantou'");
    target.iv_jiantou = finder.castView(view, R.id.iv_jiantou, "field 'iv_jiantou'");
    view = finder.findRequiredView(source, R.id.gv_admin, "field 'gv_admin'");
    target.gv_admin = finder.castView(view, R.id.gv_admin, "field 'gv_admin'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // tv_right is both a bound field and a click target, so its description names both uses.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClick'");
    target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
    // Every listener forwards to the same onViewClick, which decides what to do by v.getId(). The
    // debouncing base class drops clicks that arrive in quick succession, so a double tap does not
    // open two screens or start two animations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_title_arrow, "field 'iv_title_arrow'");
    target.iv_title_arrow = finder.castView(view, R.id.iv_title_arrow, "field 'iv_title_arrow'");
    view = finder.findRequiredView(source, R.id.rv_tags, "field 'rv_tags'");
    target.rv_tags = finder.castView(view, R.id.rv_tags, "field 'rv_tags'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
    target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
    view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
    // v_black is declared as a plain View, so it is assigned without a cast.
    target.v_black = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fab_add_new, "field 'fab_add_new' and method 'onViewClick'");
    target.fab_add_new = finder.castView(view, R.id.fab_add_new, "field 'fab_add_new'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // left_btn, ll_group and ll_title have no fields. They are looked up only to attach a
    // listener, and no reference to them is kept after bind returns.
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_group, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_title, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls the sixteen fields so the activity stops holding views. Click listeners set in bind are
   * left on the views, and after this any code that reads these fields must handle null.
   */
  @Override
  public void unbind(T target) {
    target.iv_logo = null;
    target.tv_group_name = null;
    target.tv_group_jieshao = null;
    target.tv_huaiyunrenshu = null;
    target.iv_jiantou = null;
    target.gv_admin = null;
    target.mt_title = null;
    target.vp_main = null;
    target.sl_root = null;
    target.tv_title = null;
    target.tv_right = null;
    target.iv_title_arrow = null;
    target.rv_tags = null;
    target.ll_head = null;
    target.v_black = null;
    target.fab_add_new = null;
  }
}
