/*
 * Connects GoodsSkuSelectDialog to its layout: bind looks up the name, price, old price and spec
 * title text views, the list and the image by id into the dialog's fields, and sends clicks on the
 * image, submit, background and close views to the single onViewClick handler, which tells them
 * apart by view id. unbind clears the six fields again.
 */
package cn.velrenex.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class GoodsSkuSelectDialog$$ViewBinder<T extends GoodsSkuSelectDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, using the quoted
        // description in its message, so the layout must hold every id bound here.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.tv_price_old, "field 'tv_price_old'");
        target.tv_price_old = finder.castView(view, R.id.tv_price_old, "field 'tv_price_old'");
        view = finder.findRequiredView(source, R.id.tv_sku_title, "field 'tv_sku_title'");
        target.tv_sku_title = finder.castView(view, R.id.tv_sku_title, "field 'tv_sku_title'");
        view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
        target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
        // iv_img is both a field and a click target, so the same view is stored in the field and
        // then given a listener.
        view = finder.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onViewClick'");
        target.iv_img = finder.castView(view, R.id.iv_img, "field 'iv_img'");
        // Each listener debounces repeated taps before forwarding the tapped view to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_submit, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.v_bg, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * Only fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.tv_price = null;
        target.tv_price_old = null;
        target.tv_sku_title = null;
        target.lv_main = null;
        target.iv_img = null;
    }
}
