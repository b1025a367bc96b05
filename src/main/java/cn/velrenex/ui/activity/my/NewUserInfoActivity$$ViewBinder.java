/*
 * Wires the views of the profile screen's layout into a NewUserInfoActivity and routes its taps to
 * the activity. bind looks up each required view by id, casts it to the field's type, assigns it
 * to the activity, and attaches click listeners. unbind later nulls the same 22 view fields. bind
 * must therefore run after the activity's content view exists, and before any code reads those
 * fields.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewUserInfoActivity$$ViewBinder<T extends NewUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through finder against source, so the same code works for any root
   * ButterKnife supports. findRequiredView throws if the id is absent, and castView throws if the
   * view is not of the field's type. The quoted description string names the field or method in
   * that error message, which points straight at the mismatched layout entry.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    // tv_user_follow is one of four views that is both stored in a field and given a click
    // listener. The others are tv_right, tv_send_msg and ll_follow_num.
    view = finder.findRequiredView(source, R.id.tv_user_follow, "field 'tvUserFollow' and method 'onViewClicked'");
    target.tvUserFollow = finder.castView(view, R.id.tv_user_follow, "field 'tvUserFollow'");
    // DebouncingOnClickListener drops rapid repeat clicks. Every listener in bind forwards to the
    // single onViewClicked, which tells the views apart by getId, so all six click ids must also
    // appear in its switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_authentication, "field 'tvUserAuthentication'");
    target.tvUserAuthentication = finder.castView(view, R.id.tv_user_authentication, "field 'tvUserAuthentication'");
    view = finder.findRequiredView(source, R.id.tv_user_brief, "field 'tvUserBrief'");
    target.tvUserBrief = finder.castView(view, R.id.tv_user_brief, "field 'tvUserBrief'");
    view = finder.findRequiredView(source, R.id.tv_user_follow_num, "field 'tvUserFollowNum'");
    target.tvUserFollowNum = finder.castView(view, R.id.tv_user_follow_num, "field 'tvUserFollowNum'");
    view = finder.findRequiredView(source, R.id.tv_user_fans_num, "field 'tvUserFansNum'");
    target.tvUserFansNum = finder.castView(view, R.id.tv_user_fans_num, "field 'tvUserFansNum'");
    view = finder.findRequiredView(source, R.id.tl_home, "field 'tlHome'");
    target.tlHome = finder.castView(view, R.id.tl_home, "field 'tlHome'");
    view = finder.findRequiredView(source, R.id.vp_user, "field 'vp_user'");
    target.vp_user = finder.castView(view, R.id.vp_user, "field 'vp_user'");
    view = finder.findRequiredView(source, R.id.tv_user_name_centor, "field 'tvUserNameCentor'");
    target.tvUserNameCentor = finder.castView(view, R.id.tv_user_name_centor, "field 'tvUserNameCentor'");
    view = finder.findRequiredView(source, R.id.icon_rz, "field 'iconRz'");
    target.iconRz = finder.castView(view, R.id.icon_rz, "field 'iconRz'");
    view = finder.findRequiredView(source, R.id.icon_jj, "field 'iconJj'");
    target.iconJj = finder.castView(view, R.id.icon_jj, "field 'iconJj'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_msg, "field 'tvSendMsg' and method 'onViewClicked'");
    target.tvSendMsg = finder.castView(view, R.id.tv_send_msg, "field 'tvSendMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.view_container, "field 'viewContainer'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbar'");
    // vLine is declared as a plain View, so the found view is assigned with no cast.
    view = finder.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.vLine = view;
    view = finder.findRequiredView(source, R.id.ll_follow_num, "field 'llFollowNum' and method 'onViewClicked'");
    target.llFollowNum = finder.castView(view, R.id.ll_follow_num, "field 'llFollowNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'appBar'");
    target.appBar = finder.castView(view, R.id.app_bar, "field 'appBar'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tv_title_name, "field 'tvTitleName'");
    // info_break and ll_fans_num get a listener only. No field holds them, which is why they have
    // no line in unbind.
    view = finder.findRequiredView(source, R.id.info_break, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans_num, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears only the 22 fields that bind assigned, so the activity stops referencing its views. The
   * listeners are attached to the views themselves and are left in place.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.tvUserName = null;
    target.tvUserFollow = null;
    target.tvUserAuthentication = null;
    target.tvUserBrief = null;
    target.tvUserFollowNum = null;
    target.tvUserFansNum = null;
    target.tlHome = null;
    target.vp_user = null;
    target.tvUserNameCentor = null;
    target.iconRz = null;
    target.iconJj = null;
    target.tvRight = null;
    target.tvSendMsg = null;
    target.viewContainer = null;
    target.collapsingToolbar = null;
    target.vLine = null;
    target.llFollowNum = null;
    target.appBar = null;
    target.rlHead = null;
    target.toolbar = null;
    target.tvTitleName = null;
  }
}
