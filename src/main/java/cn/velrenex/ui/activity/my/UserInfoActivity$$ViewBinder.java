/*
 * Wires UserInfoActivity's view fields to its layout: bind looks up each required view in source
 * by id, casts it to the field's declared type and stores it on target. For the six clickable
 * views it also installs a debouncing listener that forwards to target.onClick, which tells them
 * apart by id. unbind later clears every field it set, so bind must run after the layout exists
 * and before any field is read.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * Generic over subclasses of UserInfoActivity, so the same binder serves any subclass that
 * inherits these fields and onClick.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order; if any id is absent from source, findRequiredView throws
   * with a message built from the quoted description, so the layout and the field list must stay
   * in step.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener below is attached to the view just
    // found, before the variable is overwritten by the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The description names both the field and the onClick binding, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_left_gray, "field 'iv_left_gray' and method 'onClick'");
    target.iv_left_gray = finder.castView(view, R.id.iv_left_gray, "field 'iv_left_gray'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive before the previous one has
    // been handled, then calls doClick; doClick only forwards the clicked view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_white, "field 'iv_left_white' and method 'onClick'");
    target.iv_left_white = finder.castView(view, R.id.iv_left_white, "field 'iv_left_white'");
    // Same forwarding as for iv_left_gray; both back buttons reach the same branch of onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_white, "field 'tv_right_white' and method 'onClick'");
    target.tv_right_white = finder.castView(view, R.id.tv_right_white, "field 'tv_right_white'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_right_gray, "field 'tv_right_gray' and method 'onClick'");
    target.tv_right_gray = finder.castView(view, R.id.tv_right_gray, "field 'tv_right_gray'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    // v_title_bg, v_title_line and v_bottom are declared as plain View, so the found view is
    // stored without castView.
    view = finder.findRequiredView(source, R.id.v_title_bg, "field 'v_title_bg'");
    target.v_title_bg = view;
    view = finder.findRequiredView(source, R.id.v_title_line, "field 'v_title_line'");
    target.v_title_line = view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.iv_pendant, "field 'iv_pendant'");
    target.iv_pendant = finder.castView(view, R.id.iv_pendant, "field 'iv_pendant'");
    view = finder.findRequiredView(source, R.id.tv_lv, "field 'tv_lv'");
    target.tv_lv = finder.castView(view, R.id.tv_lv, "field 'tv_lv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
    target.view_medal = finder.castView(view, R.id.view_medal, "field 'view_medal'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tv_state'");
    target.tv_state = finder.castView(view, R.id.tv_state, "field 'tv_state'");
    view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
    target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
    target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
    view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
    target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
    view = finder.findRequiredView(source, R.id.tv_follow_num, "field 'tv_follow_num'");
    target.tv_follow_num = finder.castView(view, R.id.tv_follow_num, "field 'tv_follow_num'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tv_fans_num'");
    target.tv_fans_num = finder.castView(view, R.id.tv_fans_num, "field 'tv_fans_num'");
    view = finder.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    target.v_bottom = view;
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
    // ll_send_msg and ll_follow are the only views after the title bar that get listeners;
    // iv_follow and tv_follow are bound as fields only.
    view = finder.findRequiredView(source, R.id.ll_send_msg, "field 'll_send_msg' and method 'onClick'");
    target.ll_send_msg = finder.castView(view, R.id.ll_send_msg, "field 'll_send_msg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_follow, "field 'll_follow' and method 'onClick'");
    target.ll_follow = finder.castView(view, R.id.ll_follow, "field 'll_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'iv_follow'");
    target.iv_follow = finder.castView(view, R.id.iv_follow, "field 'iv_follow'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = finder.castView(view, R.id.tv_follow, "field 'tv_follow'");
  }

  /**
   * Nulls each field set by bind, in the same order, so the activity stops holding its views; the
   * click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.iv_left_gray = null;
    target.iv_left_white = null;
    target.tv_right_white = null;
    target.tv_right_gray = null;
    target.v_title_bg = null;
    target.v_title_line = null;
    target.iv_bg = null;
    target.iv_avatar = null;
    target.iv_pendant = null;
    target.tv_lv = null;
    target.tv_name = null;
    target.view_medal = null;
    target.tv_state = null;
    target.mt_title = null;
    target.vp_main = null;
    target.sl_root = null;
    target.tv_follow_num = null;
    target.tv_fans_num = null;
    target.v_bottom = null;
    target.fl_bottom = null;
    target.ll_send_msg = null;
    target.ll_follow = null;
    target.iv_follow = null;
    target.tv_follow = null;
  }
}
