/*
 * Connects a NewMyInfoFragment to its layout. bind looks up each view by id in source and casts it
 * into the matching field on target. For clickable ids it attaches a listener that forwards to
 * target.onViewClick, where the view's id decides the action. unbind clears only the view fields
 * and leaves the listeners on the views. The description strings are used in the error ButterKnife
 * raises when a required view is missing or has the wrong type.
 */
package cn.velrenex.ui.fragment.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class NewMyInfoFragment$$ViewBinder<T extends cn.velrenex.ui.fragment.my.NewMyInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // iv_topbg is only stored as a field; the fragment registers it as the header of psl_main.
        view = finder.findRequiredView(source, R.id.iv_topbg, "field 'iv_topbg'");
        target.iv_topbg = finder.castView(view, R.id.iv_topbg, "field 'iv_topbg'");
        // This view both fills a field and receives the click handler, which is why its
        // description names the field and the method.
        view = finder.findRequiredView(source, R.id.user_icon_image, "field 'user_icon_image' and method 'onViewClick'");
        target.user_icon_image = finder.castView(view, R.id.user_icon_image, "field 'user_icon_image'");
        // DebouncingOnClickListener ignores further clicks from any such listener until the main
        // thread has finished with the current one, so a double tap opens one screen; the clicked
        // view is passed on unchanged so onViewClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_level, "field 'my_level' and method 'onViewClick'");
        target.my_level = finder.castView(view, R.id.my_level, "field 'my_level'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_nickname_text, "field 'user_nickname_text' and method 'onViewClick'");
        target.user_nickname_text = finder.castView(view, R.id.user_nickname_text, "field 'user_nickname_text'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.user_status_text, "field 'user_status_text' and method 'onViewClick'");
        target.user_status_text = finder.castView(view, R.id.user_status_text, "field 'user_status_text'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        // These four views are only assigned to fields; no click listener is set on them here.
        view = finder.findRequiredView(source, R.id.medical_case_text, "field 'medical_case_text'");
        target.medical_case_text = finder.castView(view, R.id.medical_case_text, "field 'medical_case_text'");
        view = finder.findRequiredView(source, R.id.tv_yue, "field 'tv_yue'");
        target.tv_yue = finder.castView(view, R.id.tv_yue, "field 'tv_yue'");
        view = finder.findRequiredView(source, R.id.psl_main, "field 'psl_main'");
        target.psl_main = finder.castView(view, R.id.psl_main, "field 'psl_main'");
        view = finder.findRequiredView(source, R.id.unread_msg_count, "field 'unread_msg_count'");
        target.unread_msg_count = finder.castView(view, R.id.unread_msg_count, "field 'unread_msg_count'");
        // From here on the views are never stored: they are looked up only to attach the
        // forwarding listener, so the fragment has no field for them and unbind has nothing to
        // clear.
        view = finder.findRequiredView(source, R.id.ll_bingli, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_quanzi, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_shoucang, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_yue, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_diary, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_coupon, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_fenxiang, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_lipin, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_shezhi, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
        // msg_alert_layout leads to the message page, where onViewClick attaches the loaded
        // message data if there is any.
        view = finder.findRequiredView(source, R.id.msg_alert_layout, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v
            ) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * Nulls the nine bound fields so the fragment stops referencing views of a destroyed layout;
     * using any of them afterwards gives a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.iv_topbg = null;
        target.user_icon_image = null;
        target.my_level = null;
        target.user_nickname_text = null;
        target.user_status_text = null;
        target.medical_case_text = null;
        target.tv_yue = null;
        target.psl_main = null;
        target.unread_msg_count = null;
    }
}
