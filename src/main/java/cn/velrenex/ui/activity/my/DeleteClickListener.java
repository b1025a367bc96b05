/*
 * Confirm-button handler on the gift address page. It copies the four form fields into the
 * activity and requires name, phone and address. It then saves all four to the address preferences
 * and asks the activity to load the user's score.
 */
package cn.velrenex.ui.activity.my;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.util.ToastUtil;

/**
 * 收货地址的确认按钮：检查并记下填写的地址，再查一次积分，够了才提交兑换
 */
class DeleteClickListener implements View.OnClickListener {
    private final GiftAddressActivity activity;

    DeleteClickListener(GiftAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The values reach the activity before validation, so the activity holds the latest
        // trimmed text even when a check fails.
        activity.userName = activity.personEdit.getText().toString().trim();
        activity.userPhone = activity.phoneEdit.getText().toString().trim();
        activity.userAddress = activity.addressDetailEdit.getText().toString().trim();
        activity.userRemark = activity.remarkEdit.getText().toString().trim();
        // The remark is optional. The three checks run in form order and stop at the first empty
        // field.
        if (TextUtils.isEmpty(activity.userName)) {
            ToastUtil.show(activity, "请填写收货人");
            return;
        }
        if (TextUtils.isEmpty(activity.userPhone)) {
            ToastUtil.show(activity, "请填写手机号码");
            return;
        }
        if (TextUtils.isEmpty(activity.userAddress)) {
            ToastUtil.show(activity, "请填写详细地址");
            return;
        }
        // 下次进来时预先填好
        SharedPreferences.Editor editor = activity.getSharedPreferences("address", GiftAddressActivity.MODE_PRIVATE).edit();
        editor.putString("person_text", activity.userName);
        editor.putString("phone_text", activity.userPhone);
        editor.putString("address_detail_text", activity.userAddress);
        editor.putString("beizhu_liuyan_text", activity.userRemark);
        // apply writes in the background, so the score request below does not wait on disk.
        editor.apply();
        // Reached only after all checks pass and the values are saved.
        activity.loadUserScore();
    }
}
