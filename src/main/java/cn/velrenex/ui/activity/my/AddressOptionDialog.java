/*
 * Result callback for a province/city picker. It writes the chosen pair into the gift address
 * page's detail field.
 */
package cn.velrenex.ui.activity.my;

import android.content.Context;

import cn.velrenex.view.dialog.OptionResultCallback;

/**
 * 选省市：选好的省市填在详细地址前面
 */
class AddressOptionDialog extends OptionResultCallback {
    private final GiftAddressActivity activity;

    AddressOptionDialog(GiftAddressActivity activity, Context context, String defaultProvince, String defaultCity) {
        super(context, defaultProvince, defaultCity);
        this.activity = activity;
    }

    @Override
    public void onResult(String province, String city) {
        // Replaces the whole field with the two names joined without a separator, so any detail
        // typed earlier is overwritten.
        activity.addressDetailEdit.setText(province + city);
        // Puts the cursor at the end so the user can go on typing after the city.
        activity.addressDetailEdit.setSelection(activity.addressDetailEdit.getText().length());
    }
}
