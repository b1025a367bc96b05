/*
 * Binds the views of a TopicDetailHead to its fields and routes taps on four of them to its
 * onViewClick, then clears those fields again in unbind. bind looks each view up by id in source
 * through finder, casts it to the field's declared type and stores it on target. ml_hospital,
 * tv_reward, ll_report and ll_user each get a debouncing click listener that forwards to
 * target.onViewClick, which tells them apart by view id.
 */
package cn.velrenex.ui.adapter.head;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

/**
 * The type parameter lets this binder serve TopicDetailHead or any subclass, since target is used
 * only through the fields and the method it inherits.
 */
public class TopicDetailHead$$ViewBinder<T extends TopicDetailHead> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup. findRequiredView throws when an id is absent from source,
    // so a layout missing any of these ids makes binding fail instead of leaving a null field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    // castView casts to the field's declared type. A view of another type under this id fails
    // here, and the description string names the field in the error.
    target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
    target.view_medal = finder.castView(view, R.id.view_medal, "field 'view_medal'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_watch, "field 'tv_watch'");
    target.tv_watch = finder.castView(view, R.id.tv_watch, "field 'tv_watch'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
    target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tcv_content, "field 'tcv_content'");
    target.tcv_content = finder.castView(view, R.id.tcv_content, "field 'tcv_content'");
    view = finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'");
    target.git_tag = finder.castView(view, R.id.git_tag, "field 'git_tag'");
    view = finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'");
    target.ll_detail = finder.castView(view, R.id.ll_detail, "field 'll_detail'");
    view = finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'");
    target.ll_tag = finder.castView(view, R.id.ll_tag, "field 'll_tag'");
    view = finder.findRequiredView(source, R.id.v_goods, "field 'v_goods'");
    target.v_goods = finder.castView(view, R.id.v_goods, "field 'v_goods'");
    // The description names both the field and the method because this one view is stored and also
    // given click handling.
    view = finder.findRequiredView(source, R.id.ml_hospital, "field 'ml_hospital' and method 'onViewClick'");
    target.ml_hospital = finder.castView(view, R.id.ml_hospital, "field 'ml_hospital'");
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so a
    // quick double tap reaches onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.v_hospital, "field 'v_hospital'");
    // v_hospital is declared as a plain View, so it is assigned without a cast.
    target.v_hospital = view;
    view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'onViewClick'");
    target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_reward_count, "field 'tv_reward_count'");
    target.tv_reward_count = finder.castView(view, R.id.tv_reward_count, "field 'tv_reward_count'");
    view = finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'");
    target.rv_reward = finder.castView(view, R.id.rv_reward, "field 'rv_reward'");
    // ll_report and ll_user are looked up only to attach click handling. They are never stored on
    // target, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_report, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every field bind set releases the target's references to the view tree. The click
    // listeners set in bind stay attached to the views themselves.
    target.iv_avatar = null;
    target.tv_name = null;
    target.view_medal = null;
    target.tv_time = null;
    target.tv_watch = null;
    target.tv_reply = null;
    target.tv_title = null;
    target.tcv_content = null;
    target.git_tag = null;
    target.ll_detail = null;
    target.ll_tag = null;
    target.v_goods = null;
    target.ml_hospital = null;
    target.v_hospital = null;
    target.tv_reward = null;
    target.tv_reward_count = null;
    target.rv_reward = null;
  }
}
