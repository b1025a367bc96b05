/*
 * Binds the gift detail screen's views for ButterKnife. bind finds each required view by id and
 * casts it into the matching activity field: the frame layout, the banner, the name, price, stock
 * and description texts, and the exchange button. The exchange button is both stored in a field
 * and given a debouncing click listener that calls onViewClick. unbind sets all seven fields back
 * to null.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GiftDetalActivity$$ViewBinder<T extends cn.velrenex.ui.activity.my.GiftDetalActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
        target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
        view = finder.findRequiredView(source, R.id.top_banner, "field 'top_banner'");
        target.top_banner = finder.castView(view, R.id.top_banner, "field 'top_banner'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_number, "field 'tv_number'");
        target.tv_number = finder.castView(view, R.id.tv_number, "field 'tv_number'");
        view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
        // The description names both the field and the click method, because this one view serves
        // both bindings, and a failed lookup reports both in its message.
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tv_exchange' and method 'onViewClick'");
        target.tv_exchange = finder.castView(view, R.id.tv_exchange, "field 'tv_exchange'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the activity's views be released; the click listener stays
        // on tv_exchange.
        target.fl_main = null;
        target.top_banner = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_number = null;
        target.tv_info = null;
        target.tv_exchange = null;
    }
}
