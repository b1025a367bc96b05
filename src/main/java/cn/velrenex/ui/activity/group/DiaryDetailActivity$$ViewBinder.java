/*
 * Copies views out of the activity's inflated layout into DiaryDetailActivity's fields and
 * attaches click handlers, so the activity can use them once bind has run. bind looks up each view
 * by its resource id through the ButterKnife Finder, casts it to the field's declared type and
 * stores it on the target. Views that also take clicks get a debouncing listener, and every such
 * listener forwards to the single target.onViewClick, which then dispatches on the view id. unbind
 * clears the same fields again, so the two methods must be kept in step whenever a bound field is
 * added or removed.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

/**
 * Generic over T so a subclass of DiaryDetailActivity can reuse this binder; it writes target's
 * fields and calls onViewClick directly, so those members cannot be private in the activity.
 */
public class DiaryDetailActivity$$ViewBinder<T extends DiaryDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed order and stops at the first failure: findRequiredView throws
     * when an id is absent from source, naming the field or method from the description string, so
     * a layout that drops any of these ids fails at bind time instead of leaving a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each listener captures target and
        // receives the clicked view as its argument, so reassigning view later does not change
        // which handler runs.
        View view;
        view = finder.findRequiredView(source, R.id.omp_view, "field 'omp_view'");
        // castView checks the found view against the field's type and throws with the same
        // description on a mismatch, so changing a widget class in the layout without changing the
        // field is caught here.
        target.omp_view = finder.castView(view, R.id.omp_view, "field 'omp_view'");
        view = finder.findRequiredView(source, R.id.refresh_Layout, "field 'refresh_Layout'");
        target.refresh_Layout = finder.castView(view, R.id.refresh_Layout, "field 'refresh_Layout'");
        view = finder.findRequiredView(source, R.id.sl_root, "field 'sl_root'");
        target.sl_root = finder.castView(view, R.id.sl_root, "field 'sl_root'");
        view = finder.findRequiredView(source, R.id.ll_tab, "field 'll_tab'");
        target.ll_tab = finder.castView(view, R.id.ll_tab, "field 'll_tab'");
        view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
        target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
        view = finder.findRequiredView(source, R.id.iv_sort, "field 'iv_sort'");
        target.iv_sort = finder.castView(view, R.id.iv_sort, "field 'iv_sort'");
        view = finder.findRequiredView(source, R.id.tv_sort, "field 'tv_sort'");
        target.tv_sort = finder.castView(view, R.id.tv_sort, "field 'tv_sort'");
        // The description names both the field and the click method because this one view serves
        // both; the text only appears in the error raised when the view is missing.
        view = finder.findRequiredView(source, R.id.ll_page, "field 'll_page' and method 'onViewClick'");
        target.ll_page = finder.castView(view, R.id.ll_page, "field 'll_page'");
        // DebouncingOnClickListener keeps one enabled flag shared by all its instances and resets
        // it on a later main-thread pass, so a fast double tap, even across two different bound
        // views, reaches onViewClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // Every listener passes the clicked view itself, so onViewClick has to tell the
                // sources apart by getId(); adding a clickable view here needs a matching case
                // there.
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page'");
        target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow'");
        target.iv_arrow = finder.castView(view, R.id.iv_arrow, "field 'iv_arrow'");
        view = finder.findRequiredView(source, R.id.ll_page_list, "field 'll_page_list'");
        target.ll_page_list = finder.castView(view, R.id.ll_page_list, "field 'll_page_list'");
        // Field name and resource id differ here: the view with id dialog_listview fills lv_page,
        // and the description uses the field name so an error points to the Java side.
        view = finder.findRequiredView(source, R.id.dialog_listview, "field 'lv_page'");
        target.lv_page = finder.castView(view, R.id.dialog_listview, "field 'lv_page'");
        // v_black is the overlay shown behind the page list; its click goes through onViewClick,
        // which closes that list.
        view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
        // No castView call is needed because the field is declared as plain View, the type
        // findRequiredView already returns.
        target.v_black = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_diary_detail_head, "field 'll_diary_detail_head'");
        target.ll_diary_detail_head = finder.castView(view, R.id.ll_diary_detail_head, "field 'll_diary_detail_head'");
        view = finder.findRequiredView(source, R.id.weichat_group_view, "field 'weichat_group_view'");
        target.weichat_group_view = finder.castView(view, R.id.weichat_group_view, "field 'weichat_group_view'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
        target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
        // ll_user, ml_diarys, ml_hospital and v_goods are each stored and clickable; their cases
        // in onViewClick check the loaded topic data before opening another screen.
        view = finder.findRequiredView(source, R.id.ll_user, "field 'll_user' and method 'onViewClick'");
        target.ll_user = finder.castView(view, R.id.ll_user, "field 'll_user'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
        target.iv_avatar = finder.castView(view, R.id.iv_avatar, "field 'iv_avatar'");
        view = finder.findRequiredView(source, R.id.article_reply_author_level, "field 'article_reply_author_level'");
        target.article_reply_author_level = finder.castView(view, R.id.article_reply_author_level, "field 'article_reply_author_level'");
        view = finder.findRequiredView(source, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
        target.article_reply_author_pendant = finder.castView(view, R.id.article_reply_author_pendant, "field 'article_reply_author_pendant'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.view_medal, "field 'view_medal'");
        target.view_medal = finder.castView(view, R.id.view_medal, "field 'view_medal'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.ml_diarys, "field 'ml_diarys' and method 'onViewClick'");
        target.ml_diarys = finder.castView(view, R.id.ml_diarys, "field 'ml_diarys'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_diary_time, "field 'tv_diary_time'");
        target.tv_diary_time = finder.castView(view, R.id.tv_diary_time, "field 'tv_diary_time'");
        view = finder.findRequiredView(source, R.id.tv_day, "field 'tv_day'");
        target.tv_day = finder.castView(view, R.id.tv_day, "field 'tv_day'");
        view = finder.findRequiredView(source, R.id.video_player, "field 'video_player'");
        target.video_player = finder.castView(view, R.id.video_player, "field 'video_player'");
        view = finder.findRequiredView(source, R.id.tcv_content, "field 'tcv_content'");
        target.tcv_content = finder.castView(view, R.id.tcv_content, "field 'tcv_content'");
        view = finder.findRequiredView(source, R.id.ml_hospital, "field 'ml_hospital' and method 'onViewClick'");
        target.ml_hospital = finder.castView(view, R.id.ml_hospital, "field 'ml_hospital'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_goods, "field 'v_goods' and method 'onViewClick'");
        target.v_goods = finder.castView(view, R.id.v_goods, "field 'v_goods'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tube_record_view, "field 'tube_record_view'");
        target.tube_record_view = finder.castView(view, R.id.tube_record_view, "field 'tube_record_view'");
        view = finder.findRequiredView(source, R.id.ll_reward, "field 'll_reward'");
        target.ll_reward = finder.castView(view, R.id.ll_reward, "field 'll_reward'");
        view = finder.findRequiredView(source, R.id.iv_reward, "field 'iv_reward' and method 'onViewClick'");
        target.iv_reward = finder.castView(view, R.id.iv_reward, "field 'iv_reward'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_reward, "field 'rv_reward'");
        target.rv_reward = finder.castView(view, R.id.rv_reward, "field 'rv_reward'");
        view = finder.findRequiredView(source, R.id.git_tag, "field 'git_tag'");
        target.git_tag = finder.castView(view, R.id.git_tag, "field 'git_tag'");
        view = finder.findRequiredView(source, R.id.iv_flowers, "field 'iv_flowers'");
        target.iv_flowers = finder.castView(view, R.id.iv_flowers, "field 'iv_flowers'");
        view = finder.findRequiredView(source, R.id.tv_flowers, "field 'tv_flowers'");
        target.tv_flowers = finder.castView(view, R.id.tv_flowers, "field 'tv_flowers'");
        view = finder.findRequiredView(source, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
        target.ll_reply_bottom = finder.castView(view, R.id.ll_reply_bottom, "field 'll_reply_bottom'");
        view = finder.findRequiredView(source, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        target.iv_flower_bottom = finder.castView(view, R.id.iv_flower_bottom, "field 'iv_flower_bottom'");
        view = finder.findRequiredView(source, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
        target.iv_collect_bottom = finder.castView(view, R.id.iv_collect_bottom, "field 'iv_collect_bottom'");
        // The activity makes tv_open visible only for an author viewing an unpublished diary, so a
        // click reaching it is the publish action.
        view = finder.findRequiredView(source, R.id.tv_open, "field 'tv_open' and method 'onViewClick'");
        target.tv_open = finder.castView(view, R.id.tv_open, "field 'tv_open'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        // From here on the views are bound only for clicks: there is no field to assign, so unbind
        // has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_group_top, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_sort, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_flower, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_reply, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reply_bottom, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_flower_bottom, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_collect_bottom, "method 'onViewClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding its
     * views; the click listeners set in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.omp_view = null;
        target.refresh_Layout = null;
        target.sl_root = null;
        target.ll_tab = null;
        target.mt_title = null;
        target.vp_main = null;
        target.iv_sort = null;
        target.tv_sort = null;
        target.ll_page = null;
        target.tv_page = null;
        target.iv_arrow = null;
        target.ll_page_list = null;
        target.lv_page = null;
        target.v_black = null;
        target.ll_diary_detail_head = null;
        target.weichat_group_view = null;
        target.tv_group_name = null;
        target.ll_user = null;
        target.iv_avatar = null;
        target.article_reply_author_level = null;
        target.article_reply_author_pendant = null;
        target.tv_name = null;
        target.view_medal = null;
        target.tv_time = null;
        target.ml_diarys = null;
        target.tv_diary_time = null;
        target.tv_day = null;
        target.video_player = null;
        target.tcv_content = null;
        target.ml_hospital = null;
        target.v_goods = null;
        target.tube_record_view = null;
        target.ll_reward = null;
        target.iv_reward = null;
        target.rv_reward = null;
        target.git_tag = null;
        target.iv_flowers = null;
        target.tv_flowers = null;
        target.ll_reply_bottom = null;
        target.iv_flower_bottom = null;
        target.iv_collect_bottom = null;
        target.tv_open = null;
    }
}
