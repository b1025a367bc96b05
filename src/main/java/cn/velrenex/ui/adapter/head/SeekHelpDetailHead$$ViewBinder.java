/*
 * Connects SeekHelpDetailHead to the views of an inflated layout. bind looks up each view by its
 * R.id in source through the ButterKnife Finder, casts it to the field's type and stores it on the
 * target, then wires three of the views to the target's viewOnClick. findRequiredView and castView
 * fail with an error when a view is absent or of the wrong type, and that error names the field or
 * method from the description string, so the layout must contain every id used here. unbind drops
 * the stored view references once the head no longer needs them.
 */
package cn.velrenex.ui.adapter.head;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The type parameter lets the same binder fill a SeekHelpDetailHead or any subclass of it. Fields
 * are assigned directly on the target, so they must stay non-private and this binder must stay in
 * the same package.
 */
public class SeekHelpDetailHead$$ViewBinder<T extends cn.velrenex.ui.adapter.head.SeekHelpDetailHead>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Steps run in field order, so the first missing or mistyped view stops binding there and
     * leaves every later field unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.iv_avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source,
                cn.velrenex.R.id.iv_avatar, "field 'iv_avatar'"), cn.velrenex.R.id.iv_avatar,
                "field 'iv_avatar'");

        target.tv_user_name = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .tv_user_name, "field 'tv_user_name'"), cn.velrenex.R.id.tv_user_name, "field 'tv_user_name'");

        target.view_medal = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.view_medal,
                "field 'view_medal'"), cn.velrenex.R.id.view_medal, "field 'view_medal'");

        // view is reused for each view that needs both a field and a click listener, so one lookup
        // serves both uses.
        View view;
        // The description names both the field and viewOnClick, so the error for a missing
        // ll_report covers either use.
        view = finder.findRequiredView(source, cn.velrenex.R.id.ll_report, "field 'll_report' and method 'viewOnClick'");
        target.ll_report = finder.castView(view, cn.velrenex.R.id.ll_report, "field 'll_report'");
        // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself,
        // so a fast double tap on report reaches viewOnClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                // viewOnClick receives the clicked view and tells ll_report, ml_hospital and
                // ll_userinfo apart by its id.
                target.viewOnClick(clickedView);
            }
        });

        target.tv_time = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.tv_time,
                "field 'tv_time'"), cn.velrenex.R.id.tv_time, "field 'tv_time'");

        target.tv_watch = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.tv_watch,
                "field 'tv_watch'"), cn.velrenex.R.id.tv_watch, "field 'tv_watch'");

        target.tv_reply = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.tv_reply,
                "field 'tv_reply'"), cn.velrenex.R.id.tv_reply, "field 'tv_reply'");

        target.ll_data = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.ll_data,
                "field 'll_data'"), cn.velrenex.R.id.ll_data, "field 'll_data'");

        target.iv_score = (ImageView) finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .iv_score, "field 'iv_score'"), cn.velrenex.R.id.iv_score, "field 'iv_score'");

        target.tv_score = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.tv_score,
                "field 'tv_score'"), cn.velrenex.R.id.tv_score, "field 'tv_score'");

        target.iv_type = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, cn
                .velrenex.R.id.iv_type, "field 'iv_type'"), cn.velrenex.R.id.iv_type, "field 'iv_type'");

        target.tv_title = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.tv_title,
                "field 'tv_title'"), cn.velrenex.R.id.tv_title, "field 'tv_title'");

        target.tv_reply_title = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .tv_reply_title, "field 'tv_reply_title'"), cn.velrenex.R.id.tv_reply_title,
                "field 'tv_reply_title'");

        target.git_tag = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.git_tag,
                "field 'git_tag'"), cn.velrenex.R.id.git_tag, "field 'git_tag'");

        target.ll_tag = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.ll_tag,
                "field 'll_tag'"), cn.velrenex.R.id.ll_tag, "field 'll_tag'");

        target.tcv_content = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .tcv_content, "field 'tcv_content'"), cn.velrenex.R.id.tcv_content, "field 'tcv_content'");

        // ml_hospital follows the same field-plus-listener pattern as ll_report.
        view = finder.findRequiredView(source, cn.velrenex.R.id.ml_hospital, "field 'ml_hospital' and method 'viewOnClick'");
        target.ml_hospital = finder.castView(view, cn.velrenex.R.id.ml_hospital, "field 'ml_hospital'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.viewOnClick(clickedView);
            }
        });

        // v_hospital, v_confirm and v_wonderful are plain View fields, so the found view is stored
        // without a castView step.
        target.v_hospital = finder.findRequiredView(source, cn.velrenex.R.id.v_hospital, "field 'v_hospital'");

        target.lv_confirm = (ListView) finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .lv_confirm, "field 'lv_confirm'"), cn.velrenex.R.id.lv_confirm, "field 'lv_confirm'");

        target.ll_confirm = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id.ll_confirm,
                "field 'll_confirm'"), cn.velrenex.R.id.ll_confirm, "field 'll_confirm'");

        target.v_confirm = finder.findRequiredView(source, cn.velrenex.R.id.v_confirm, "field 'v_confirm'");

        target.lv_wonderful = (ListView) finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .lv_wonderful, "field 'lv_wonderful'"), cn.velrenex.R.id.lv_wonderful, "field 'lv_wonderful'");

        target.tv_wonderful = finder.castView((View) finder.findRequiredView(source, cn.velrenex.R.id
                .tv_wonderful, "field 'tv_wonderful'"), cn.velrenex.R.id.tv_wonderful, "field 'tv_wonderful'");

        target.v_wonderful = finder.findRequiredView(source, cn.velrenex.R.id.v_wonderful, "field 'v_wonderful'");

        ((View) finder.findRequiredView(source, cn.velrenex.R.id.ll_userinfo, "method 'viewOnClick'")).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            // This listener belongs to ll_userinfo, which is looked up only for its click and has
            // no field on the target.
            @Override
            public void doClick(
                    android.view.View clickedView
            ) {
                target.viewOnClick(clickedView);
            }
        });
    }

    /**
     * Clears all 24 fields that bind set, so the head stops holding the views. The listeners set
     * in bind stay on the views, and ll_userinfo has no field to clear.
     */
    @Override
    public void unbind(T target) {
        target.iv_avatar = null;
        target.tv_user_name = null;
        target.view_medal = null;
        target.ll_report = null;
        target.tv_time = null;
        target.tv_watch = null;
        target.tv_reply = null;
        target.ll_data = null;
        target.iv_score = null;
        target.tv_score = null;
        target.iv_type = null;
        target.tv_title = null;
        target.tv_reply_title = null;
        target.git_tag = null;
        target.ll_tag = null;
        target.tcv_content = null;
        target.ml_hospital = null;
        target.v_hospital = null;
        target.lv_confirm = null;
        target.ll_confirm = null;
        target.v_confirm = null;
        target.lv_wonderful = null;
        target.tv_wonderful = null;
        target.v_wonderful = null;
    }
}
