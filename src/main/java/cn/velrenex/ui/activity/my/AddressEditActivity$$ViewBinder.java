/*
 * Binds the address form's five input views onto the edit screen and routes clicks from the save
 * button and the region row to its onViewClick. unbind nulls only the five fields and leaves the
 * click listeners attached.
 */
package cn.velrenex.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.velrenex.R;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,final Object source) {
        // The lookups are required, so a layout missing any of these ids makes bind fail with the
        // quoted field name in the message.
        target.et_name = finder.castView((View) finder.findRequiredView(source, R.id.et_name, "field 'et_name'"), R.id.et_name, "field 'et_name'");
        target.et_phone = finder.castView((View) finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'"), R.id.et_phone, "field 'et_phone'");
        target.tv_city = finder.castView((View) finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'"), R.id.tv_city, "field 'tv_city'");
        target.et_address_detail = finder.castView((View) finder.findRequiredView(source, R.id.et_address_detail, "field 'et_address_detail'"), R.id.et_address_detail, "field 'et_address_detail'");
        target.et_mail_code = finder.castView((View) finder.findRequiredView(source, R.id.et_mail_code, "field 'et_mail_code'"), R.id.et_mail_code, "field 'et_mail_code'");
        View view = (View) finder.findRequiredView(source, R.id.right_btn2, "method 'onViewClick'");
        // Debouncing keeps a quick double tap on save from calling onViewClick twice in a row;
        // onViewClick also checks its own submitting flag.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The region row opens the city picker through the same handler, which picks the action by
        // view id.
        View view1 = (View) finder.findRequiredView(source, R.id.ll_address, "method 'onViewClick'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.et_name = null;
        target.et_phone = null;
        target.tv_city = null;
        target.et_address_detail = null;
        target.et_mail_code = null;
    }
}
