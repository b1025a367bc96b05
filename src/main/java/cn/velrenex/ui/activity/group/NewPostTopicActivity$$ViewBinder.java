/*
 * Connects the views of the screen layout to NewPostTopicActivity through ButterKnife. bind looks
 * up each view by its R.id in source, casts it into the matching field of the target, and for
 * clickable views attaches a listener that forwards the click to target.onViewClick. Every click
 * handler funnels into that one method, so the activity must tell the views apart by the View it
 * receives. unbind clears the view fields after bind has filled them.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewPostTopicActivity$$ViewBinder<T extends cn.velrenex.ui.activity.group.NewPostTopicActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The finder hides whether source is an Activity, a View or a Dialog. The single local view is
     * reused for each lookup, so a listener always takes the view from the lookup just before it.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent from the layout.
        // The description text ends up in that exception's message, which names both the field and
        // the method tied to the id.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title' and method 'onViewClick'");
        // castView converts the found view to the declared type of tv_title. A layout whose widget
        // type doesn't match fails here during bind, not later when the field is used.
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it. A
        // fast double tap therefore reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                // The handler passes v to onViewClick, and v is the clicked view. That is how one
                // method serves every clickable id in this binder.
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_rule, "field 'iv_rule' and method 'onViewClick'");
        target.iv_rule = finder.castView(view, R.id.iv_rule, "field 'iv_rule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onViewClick'");
        target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        // llVideoShot, rv_content and the views at 59 to 64 are bound as fields only. No listener
        // is set on them here.
        view = finder.findRequiredView(source, R.id.ll_video_shot, "field 'llVideoShot'");
        target.llVideoShot = finder.castView(view, R.id.ll_video_shot, "field 'llVideoShot'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rv_content'");
        target.rv_content = finder.castView(view, R.id.rv_content, "field 'rv_content'");
        view = finder.findRequiredView(source, R.id.iv_addImg, "field 'iv_addImg' and method 'onViewClick'");
        target.iv_addImg = finder.castView(view, R.id.iv_addImg, "field 'iv_addImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_biaoqing, "field 'iv_biaoqing' and method 'onViewClick'");
        target.iv_biaoqing = finder.castView(view, R.id.iv_biaoqing, "field 'iv_biaoqing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_hide_name_normal, "field 'll_hide_name_normal'");
        target.ll_hide_name_normal = finder.castView(view, R.id.ll_hide_name_normal, "field 'll_hide_name_normal'");
        view = finder.findRequiredView(source, R.id.tb_open, "field 'tb_open'");
        target.tb_open = finder.castView(view, R.id.tb_open, "field 'tb_open'");
        view = finder.findRequiredView(source, R.id.ll_hide_name_help, "field 'll_hide_name_help'");
        target.ll_hide_name_help = finder.castView(view, R.id.ll_hide_name_help, "field 'll_hide_name_help'");
        view = finder.findRequiredView(source, R.id.tv_reward, "field 'tv_reward' and method 'onViewClick'");
        target.tv_reward = finder.castView(view, R.id.tv_reward, "field 'tv_reward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
        target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
        view = finder.findRequiredView(source, R.id.tv_hide_name, "field 'tv_hide_name' and method 'onViewClick'");
        target.tv_hide_name = finder.castView(view, R.id.tv_hide_name, "field 'tv_hide_name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.frl_biaoqing, "field 'frl_biaoqing'");
        target.frl_biaoqing = finder.castView(view, R.id.frl_biaoqing, "field 'frl_biaoqing'");
        // iv_back and tv_post_topic get a click listener but no field, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_post_topic, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Only the fields set in bind are nulled. The listeners stay on the views. After this call,
     * any activity code that reads these fields gets null.
     */
    @Override public void unbind(T target) {
        target.tv_title = null;
        target.iv_rule = null;
        target.tv_date = null;
        target.llVideoShot = null;
        target.rv_content = null;
        target.iv_addImg = null;
        target.iv_biaoqing = null;
        target.ll_hide_name_normal = null;
        target.tb_open = null;
        target.ll_hide_name_help = null;
        target.tv_reward = null;
        target.tv_source = null;
        target.tv_hide_name = null;
        target.frl_biaoqing = null;
    }
}
