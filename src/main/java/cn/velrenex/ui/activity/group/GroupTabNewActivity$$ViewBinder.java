/*
 * Binds the activity's view fields to views in the inflated layout and routes clicks on six views
 * to the activity's one onViewClick handler. bind looks up each id through the Finder, casts the
 * view to the field's declared type and, for click targets, attaches a listener that forwards the
 * clicked view. Fourteen fields are assigned in bind and the same fourteen are set back to null in
 * unbind. The two calls pair up: fields are usable only after bind and until unbind.
 */
package cn.velrenex.ui.activity.group;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnykov.fab.FloatingActionButton;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * The type parameter lets one binder serve GroupTabNewActivity or any subclass of it, since every
 * write goes through the target's fields and onViewClick.
 */
public class GroupTabNewActivity$$ViewBinder<T extends GroupTabNewActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the root that the finder searches. The quoted text in each lookup only describes
     * the binding, so a missing id fails with a message naming the field or method it was needed
     * for.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is the strict lookup, so a layout without this id stops binding here
        // with an error instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'iv_logo'");
        target.iv_logo = finder.castView(view, R.id.iv_logo, "field 'iv_logo'");
        view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tv_group_name'");
        target.tv_group_name = finder.castView(view, R.id.tv_group_name, "field 'tv_group_name'");
        view = finder.findRequiredView(source, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
        target.tv_group_jieshao =
                finder.castView(view, R.id.tv_group_jieshao, "field 'tv_group_jieshao'");
        view = finder.findRequiredView(source, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
        target.tv_huaiyunrenshu =
                finder.castView(view, R.id.tv_huaiyunrenshu, "field 'tv_huaiyunrenshu'");
        view = finder.findRequiredView(source, R.id.gv_admin, "field 'gv_admin'");
        target.gv_admin = finder.castView(view, R.id.gv_admin, "field 'gv_admin'");
        view = finder.findRequiredView(source, R.id.mt_title, "field 'mt_title'");
        target.mt_title = finder.castView(view, R.id.mt_title, "field 'mt_title'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vp_main'");
        target.vp_main = finder.castView(view, R.id.vp_main, "field 'vp_main'");
        view = finder.findRequiredView(source, R.id.ll_root, "field 'll_root'");
        target.ll_root = finder.castView(view, R.id.ll_root, "field 'll_root'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
        // tv_right is both a field and a click target, so its description names both. The listener
        // goes on the same view object that was just stored in the field.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClick'");
        target.tv_right = finder.castView(view, R.id.tv_right, "field 'tv_right'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            // Each DebouncingOnClickListener hands the clicked view on unchanged, so onViewClick
            // tells sources apart only by view id.
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_title_arrow, "field 'iv_title_arrow'");
        target.iv_title_arrow = finder.castView(view, R.id.iv_title_arrow, "field 'iv_title_arrow'");
        view = finder.findRequiredView(source, R.id.ll_head, "field 'll_head'");
        target.ll_head = finder.castView(view, R.id.ll_head, "field 'll_head'");
        view = finder.findRequiredView(source, R.id.v_black, "field 'v_black' and method 'onViewClick'");
        // v_black is declared as a plain View, so it is stored without a cast.
        target.v_black = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fab_add_new, "field 'fab_add_new' and method 'onViewClick'");
        target.fab_add_new = finder.castView(view, R.id.fab_add_new, "field 'fab_add_new'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // left_btn, ll_group and ll_title are only click targets and no field holds them, so
        // unbind has nothing to clear for these three.
        view = finder.findRequiredView(source, R.id.left_btn, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_group, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_title, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here. Listeners set in bind stay on the views, and
     * those listeners still point at the target.
     */
    @Override public void unbind(T target) {
        target.iv_logo = null;
        target.tv_group_name = null;
        target.tv_group_jieshao = null;
        target.tv_huaiyunrenshu = null;
        target.gv_admin = null;
        target.mt_title = null;
        target.vp_main = null;
        target.ll_root = null;
        target.tv_title = null;
        target.tv_right = null;
        target.iv_title_arrow = null;
        target.ll_head = null;
        target.v_black = null;
        target.fab_add_new = null;
    }
}
