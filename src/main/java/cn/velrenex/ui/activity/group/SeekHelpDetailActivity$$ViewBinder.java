/*
 * Connects the activity's view fields and click handler to its inflated layout. bind looks up each
 * required view in source by resource id, casts it into the matching field of target, and attaches
 * a listener that forwards clicks to target.onViewClick. unbind clears the five view fields
 * afterward. The fields stay null until bind has run, so it must come before the activity uses
 * them.
 */
package cn.velrenex.ui.activity.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.NewCustomListView;

public class SeekHelpDetailActivity$$ViewBinder<T extends SeekHelpDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description text names the field and method, and it appears in the error raised when
        // the id is absent from source; findRequiredView does not return null.
        view = finder.findRequiredView(source, R.id.iv_see_author, "field 'iv_see_author' and method 'onViewClick'");
        target.iv_see_author = finder.castView(view, R.id.iv_see_author, "field 'iv_see_author'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Views bound only as fields, such as lv_main, get no click listener.
        target.lv_main = finder.castView((View) finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'"), R.id.lv_main, "field 'lv_main'");
        view = finder.findRequiredView(source, R.id.tv_page, "field 'tv_page' and method 'onViewClick'");
        target.tv_page = finder.castView(view, R.id.tv_page, "field 'tv_page'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.fl_content = finder.castView((View) finder.findRequiredView(source, R.id.fl_content, "field 'fl_content'"), R.id.fl_content, "field 'fl_content'");
        target.back_top_click_ico = finder.castView((View) finder.findRequiredView(source, R.id.iv_go_top, "field 'back_top_click_ico'"), R.id.iv_go_top, "field 'back_top_click_ico'");
        // iv_left, v_go_top, iv_share and tv_reply have no field in the activity; only their click
        // listener is attached.
        view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_go_top, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reply, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the listeners attached in bind stay on the views.
        target.iv_see_author = null;
        target.lv_main = null;
        target.tv_page = null;
        target.fl_content = null;
        target.back_top_click_ico = null;
    }
}
