/*
 * Wires a DiaryDetailHead to its inflated views. bind looks up each view id in source, casts it to
 * the field's declared type and stores it on the target. For five of those views it also installs
 * a click listener that forwards to target.onViewClick, and a sixth view, ll_report, gets a
 * listener but no field. unbind nulls the same fields, so it pairs with an earlier bind. Lookups
 * run in the written order, so the first missing or mistyped id stops binding and leaves later
 * fields unset.
 */
package cn.velrenex.ui.adapter.head;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.view.TopicContentView;
import cn.velrenex.view.layout.GoodsInfoView;
import cn.velrenex.view.layout.GroupItemTagView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.TubeRecordView;
import cn.velrenex.view.layout.UserMedalView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T may be any DiaryDetailHead subtype, so the same binder fills the fields a subclass inherits.
 */
public class DiaryDetailHead$$ViewBinder<T extends DiaryDetailHead> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // found view is not the field's type. The quoted description only feeds those error
        // messages.
        target.iv_avatar = (SimpleDraweeView) finder.castView(finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_name = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"), R.id.tv_name, "field 'tv_name'");
        target.view_medal = (UserMedalView) finder.castView(finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'"), R.id.view_medal, "field 'view_medal'");
        target.tv_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
        target.tv_watch = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_watch, "field 'tv_watch'"), R.id.tv_watch, "field 'tv_watch'");
        target.tv_reply = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'"), R.id.tv_reply, "field 'tv_reply'");
        target.tv_diary_time = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_diary_time, "field 'tv_diary_time'"), R.id.tv_diary_time, "field 'tv_diary_time'");
        target.tv_day = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'"), R.id.tv_day, "field 'tv_day'");
        target.tcv_content = (TopicContentView) finder.castView(finder.findRequiredView(source, R.id.tcv_content, "field 'tcv_content'"), R.id.tcv_content, "field 'tcv_content'");
        target.git_tag = (GroupItemTagView) finder.castView(finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'"), R.id.git_tag, "field 'git_tag'");
        target.ll_detail = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'"), R.id.ll_detail, "field 'll_detail'");
        target.ll_tag = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_tag, "field 'll_tag'"), R.id.ll_tag, "field 'll_tag'");
        // The found view is kept in a local so that the same instance can be stored in the field
        // and also given the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.v_goods, "field 'v_goods' and method 'onViewClick'");
        target.v_goods = (GoodsInfoView) finder.castView(view, R.id.v_goods, "field 'v_goods'");
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable post has run, so a fast double tap reaches onViewClick once. doClick passes on
        // the clicked view, and onViewClick picks its branch by that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is captured by the listener, so the view keeps the head object reachable
                // for as long as it holds this listener.
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ml_diarys, "field 'ml_diarys' and method 'onViewClick'");
        target.ml_diarys = (MyLineView) finder.castView(view, R.id.ml_diarys, "field 'ml_diarys'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ml_hospital, "field 'ml_hospital' and method 'onViewClick'");
        target.ml_hospital = (MyLineView) finder.castView(view, R.id.ml_hospital, "field 'ml_hospital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // tv_reward is both read by setTopicData for its label and routed to onViewClick, so it
        // needs the field and the listener.
        view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'onViewClick'");
        target.tv_reward = (TextView) finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_reward_count = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_reward_count, "field 'tv_reward_count'"), R.id.tv_reward_count, "field 'tv_reward_count'");
        target.rv_reward = (RecyclerView) finder.castView(finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'"), R.id.rv_reward, "field 'rv_reward'");
        target.ll_tag_watch = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_tag_watch, "field 'll_tag_watch'"), R.id.ll_tag_watch, "field 'll_tag_watch'");
        target.ll_reward = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_reward, "field 'll_reward'"), R.id.ll_reward, "field 'll_reward'");
        view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user' and method 'onViewClick'");
        target.ll_user = (RelativeLayout) finder.castView(view, R.id.ll_user, "field 'll_user'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tube_record_view = (TubeRecordView) finder.castView(finder.findRequiredView(source, R.id.tube_record_view, "field 'tube_record_view'"), R.id.tube_record_view, "field 'tube_record_view'");
        // ll_report is looked up only to receive the click listener. The target keeps no field for
        // it, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_report, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Nulls each field that bind set, so the target stops holding those views. The click listeners
     * stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_name = null;
        target.view_medal = null;
        target.tv_time = null;
        target.tv_watch = null;
        target.tv_reply = null;
        target.tv_diary_time = null;
        target.tv_day = null;
        target.tcv_content = null;
        target.git_tag = null;
        target.ll_detail = null;
        target.ll_tag = null;
        target.v_goods = null;
        target.ml_diarys = null;
        target.ml_hospital = null;
        target.tv_reward = null;
        target.tv_reward_count = null;
        target.rv_reward = null;
        target.ll_tag_watch = null;
        target.ll_reward = null;
        target.ll_user = null;
        target.tube_record_view = null;
    }
}
