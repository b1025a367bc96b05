/*
 * Connects an ExperienceDetailHead to its inflated layout. bind finds each required view in source
 * by resource id, casts it to the field's type and stores it on the target. It also attaches
 * debouncing listeners to five clickable views, and each listener forwards to the target's
 * viewOnClick. unbind later clears every field that bind set. bind must run before the target
 * reads any of these fields, and every id it looks up must exist in the layout passed as source.
 */
package cn.velrenex.ui.adapter.head;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.layout.GoodsItemView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type bound lets one binder serve ExperienceDetailHead and any subclass, since it only
 * touches the fields and the one method declared there.
 */
public class ExperienceDetailHead$$ViewBinder<T extends ExperienceDetailHead>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Each lookup passes a description naming the field. findRequiredView reports it when the id is
   * absent from source, and castView reports it when the view is of another class. A layout change
   * therefore fails at bind time instead of leaving a null field to fail later.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.iv_avatar = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'"));
    target.tv_user_name = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'"));
    target.iv_dresser = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.iv_dresser, "field 'iv_dresser'"), R.id.iv_dresser, "field 'iv_dresser'"));
    // A view that is both a field and a click target is looked up once into a local, so the same
    // instance is cast into the field and given the listener. Its description names both uses for
    // the error message.
    View reportView = (View)finder.findRequiredView(source, R.id.ll_report, "field 'll_report' and method 'viewOnClick'");
    target.ll_report = ((LinearLayout)finder.castView(reportView, R.id.ll_report, "field 'll_report'"));
    // DebouncingOnClickListener ignores further clicks until the pending one has run, so a quick
    // double tap triggers viewOnClick once. doClick only forwards the view, and viewOnClick
    // branches on its id.
    reportView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewOnClick(v);
      }
    });
    target.tv_time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'"));
    target.tv_watch = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_watch, "field 'tv_watch'"), R.id.tv_watch, "field 'tv_watch'"));
    target.tv_reply = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'"), R.id.tv_reply, "field 'tv_reply'"));
    target.ll_data = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_data, "field 'll_data'"), R.id.ll_data, "field 'll_data'"));
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.tv_content = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'"));
    target.fl_content_title = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_content_title, "field 'fl_content_title'"), R.id.fl_content_title, "field 'fl_content_title'"));
    target.tv_treat_content = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_treat_content, "field 'tv_treat_content'"), R.id.tv_treat_content, "field 'tv_treat_content'"));
    target.fl_result_title = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl_result_title, "field 'fl_result_title'"), R.id.fl_result_title, "field 'fl_result_title'"));
    target.tv_treat_result = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_treat_result, "field 'tv_treat_result'"), R.id.tv_treat_result, "field 'tv_treat_result'"));
    target.ll_imgs = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_imgs, "field 'll_imgs'"), R.id.ll_imgs, "field 'll_imgs'"));
    target.git_tag = ((GroupItemTagView)finder.castView((View)finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'"), R.id.git_tag, "field 'git_tag'"));
    target.ll_tag = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'"), R.id.ll_tag, "field 'll_tag'"));
    target.iv_type = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'"), R.id.iv_type, "field 'iv_type'"));
    target.v_goods = ((GoodsItemView)finder.castView((View)finder.findRequiredView(source, R.id.v_goods, "field 'v_goods'"), R.id.v_goods, "field 'v_goods'"));
    // Same pattern as the report entry: the reward label is stored in a field and also forwards
    // its clicks to viewOnClick.
    View rewardView = (View)finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'viewOnClick'");
    target.tv_reward = ((TextView)finder.castView(rewardView, R.id.tv_reward, "field 'tv_reward'"));
    rewardView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewOnClick(v);
      }
    });
    target.tv_reward_count = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_reward_count, "field 'tv_reward_count'"), R.id.tv_reward_count, "field 'tv_reward_count'"));
    target.rv_reward = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'"), R.id.rv_reward, "field 'rv_reward'"));
    // The hospital row is likewise stored and made clickable through the shared handler.
    View hospitalView = (View)finder.findRequiredView(source, R.id.ml_hospital, "field 'ml_hospital' and method 'viewOnClick'");
    target.ml_hospital = ((MyLineView)finder.castView(hospitalView, R.id.ml_hospital, "field 'ml_hospital'"));
    hospitalView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewOnClick(v);
      }
    });
    // v_hospital is kept as a plain View, so it needs no castView check.
    target.v_hospital = ((View)finder.findRequiredView(source, R.id.v_hospital, "field 'v_hospital'"));
    ((View)finder.findRequiredView(source, R.id.ll_userinfo, "method 'viewOnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // ll_userinfo and the ll_goods view below are never stored as fields. They are looked up
      // only to attach the forwarder, so unbind has nothing to clear for them.
      @Override
      public void doClick(View v)
      {
        target.viewOnClick(v);
      }
    });
    ((View)finder.findRequiredView(source, R.id.ll_goods, "method 'viewOnClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.viewOnClick(v);
      }
    });
  }
  
  /**
   * Nulling the fields lets the target drop its references to the view tree. The listeners
   * attached in bind stay on the views and still point at the target.
   */
  @Override
  public void unbind(T target)
  {
    target.iv_avatar = null;
    target.tv_user_name = null;
    target.iv_dresser = null;
    target.ll_report = null;
    target.tv_time = null;
    target.tv_watch = null;
    target.tv_reply = null;
    target.ll_data = null;
    target.tv_title = null;
    target.tv_content = null;
    target.fl_content_title = null;
    target.tv_treat_content = null;
    target.fl_result_title = null;
    target.tv_treat_result = null;
    target.ll_imgs = null;
    target.git_tag = null;
    target.ll_tag = null;
    target.iv_type = null;
    target.v_goods = null;
    target.tv_reward = null;
    target.tv_reward_count = null;
    target.rv_reward = null;
    target.ml_hospital = null;
    target.v_hospital = null;
  }
}
