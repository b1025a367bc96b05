/*
 * Wires the views of the red packet screen into the fields of a RedPackageInfoActivity and sends
 * clicks on two of them to its onViewClick handler. bind looks up each id in the source, casts the
 * view to the field's type and stores it on the target. unbind later clears the same fields. The
 * activity can read these fields only after bind has run, and they are null again after unbind.
 */
package cn.velrenex.ui.activity.elves;

import android.view.View;

import butterknife.ButterKnife;

import cn.velrenex.R;

public class RedPackageInfoActivity$$ViewBinder<T extends RedPackageInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for the two ids that need both a field and a click listener, so the
        // listener goes on the same instance that is stored in the field.
        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id, so every id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.left_btn, "field 'left_btn' and method 'onViewClick'");
        target.left_btn = finder.castView(view, R.id.left_btn, "field 'left_btn'");
        // The debouncing listener ignores repeated clicks that arrive in quick succession, then
        // passes the view to onViewClick, which acts on its id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_count_down = finder.castView(finder.findRequiredView(source,
                R.id.tv_count_down, "field 'tv_count_down'"), R.id.tv_count_down, "field 'tv_count_down'");
        target.psl_main = finder.castView(finder.findRequiredView(source,
                R.id.psl_main, "field 'psl_main'"), R.id.psl_main, "field 'psl_main'");
        target.iv_avatar = finder.castView(finder.findRequiredView(source,
                R.id.iv_avatar, "field 'iv_avatar'"), R.id.iv_avatar, "field 'iv_avatar'");
        target.tv_username = finder.castView(finder.findRequiredView(source,
                R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        target.tv_money = finder.castView(finder.findRequiredView(source,
                R.id.tv_money, "field 'tv_money'"), R.id.tv_money, "field 'tv_money'");
        target.tv_money_unit = finder.castView(finder.findRequiredView(source,
                R.id.tv_money_unit, "field 'tv_money_unit'"), R.id.tv_money_unit, "field 'tv_money_unit'");
        target.tv_saved = finder.castView(finder.findRequiredView(source,
                R.id.tv_saved, "field 'tv_saved'"), R.id.tv_saved, "field 'tv_saved'");
        target.tv_get_count = finder.castView(finder.findRequiredView(source,
                R.id.tv_get_count, "field 'tv_get_count'"), R.id.tv_get_count, "field 'tv_get_count'");
        target.pile_avert_view = finder.castView(finder.findRequiredView(source,
                R.id.pile_avert_view, "field 'pile_avert_view'"), R.id.pile_avert_view, "field 'pile_avert_view'");
        target.tv_info = finder.castView(finder.findRequiredView(source,
                R.id.tv_info, "field 'tv_info'"), R.id.tv_info, "field 'tv_info'");
        target.content_view = finder.castView(finder.findRequiredView(source,
                R.id.content_view, "field 'content_view'"), R.id.content_view, "field 'content_view'");
        // This follows the same pattern as left_btn: the title link is both stored and made
        // clickable.
        view = finder.findRequiredView(source, R.id.tv_url_title, "field 'tv_url_title' and method 'onViewClick'");
        target.tv_url_title = finder.castView(view, R.id.tv_url_title, "field 'tv_url_title'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Clears every field that bind set; the click listeners attached there stay on their
        // views.
        target.left_btn = null;
        target.tv_count_down = null;
        target.psl_main = null;
        target.iv_avatar = null;
        target.tv_username = null;
        target.tv_money = null;
        target.tv_money_unit = null;
        target.tv_saved = null;
        target.tv_get_count = null;
        target.pile_avert_view = null;
        target.tv_info = null;
        target.content_view = null;
        target.tv_url_title = null;

    }
}
