/*
 * Binds NewGoupHomeFragment's views by resource id once its layout is inflated. bind looks up each
 * required view in the source, casts it into the matching field on the target, and attaches click
 * listeners that all forward to target.onViewClicked. unbind clears the five field references.
 * Field names and ids here must match the fragment's @Bind and @OnClick annotations, because the
 * fragment reads those fields directly.
 */
package cn.velrenex.ui.fragment.group;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;
import cn.velrenex.common.ui.view.layout.ScrollableLayout;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

public class NewGoupHomeFragment$$ViewBinder<T extends NewGoupHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView raises ButterKnife's error when the id is missing from the layout, so
        // every id below must exist. The quoted text only names the member in that error.
        view = finder.findRequiredView(source, R.id.tab_title, "field 'tabTitle'");
        target.tabTitle = finder.castView(view, R.id.tab_title, "field 'tabTitle'");
        view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
        target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
        // The advert image is both a field and a click target, so one lookup serves the cast and
        // the listener.
        view = finder.findRequiredView(source, R.id.iv_advert, "field 'ivAdvert' and method 'onViewClicked'");
        target.ivAdvert = finder.castView(view, R.id.iv_advert, "field 'ivAdvert'");
        // DebouncingOnClickListener drops a second tap that arrives before the first is handled,
        // so a quick double tap starts one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.sl_root, "field 'slRoot'");
        target.slRoot = finder.castView(view, R.id.sl_root, "field 'slRoot'");
        view = finder.findRequiredView(source, R.id.rl_refresh, "field 'rlRefresh'");
        target.rlRefresh = finder.castView(view, R.id.rl_refresh, "field 'rlRefresh'");
        // These group entries are bound only for clicks and held in no field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_group_jiaoliu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_group_nanyun, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_group_tubaby, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_group_duonang, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_group_all, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are released; the listeners set in bind stay on their views.
        target.tabTitle = null;
        target.vpMain = null;
        target.ivAdvert = null;
        target.slRoot = null;
        target.rlRefresh = null;
    }
}
