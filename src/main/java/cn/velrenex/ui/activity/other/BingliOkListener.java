/*
 * Turns the two picker columns into the chosen text or number, stores them in the activity's
 * BingliPickerBean, and returns that bean as the activity result before closing.
 */
package cn.velrenex.ui.activity.other;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.velrenex.dao.BingliPickerBean;

/**
 * 病历选项选好：把两列的选择写回 select1/select2（文字列取文字，数值列取数值），作为结果带回
 */
class BingliOkListener implements View.OnClickListener {
    private final StartDialogActivity activity;

    BingliOkListener(StartDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BingliPickerBean bean = activity.bingliBean;
        if (!TextUtils.isEmpty(bean.items1)) {
            // With options present, the picker value is an index into the comma list: items1
            // "a,b,c" with value 1 gives "b". Without options, the raw number is stored.
            bean.select1 = bean.items1.split(",")[activity.pickerOne.getValue()];
        } else {
            bean.select1 = "" + activity.pickerOne.getValue();
        }
        // Without items2, select2 keeps whatever it held before.
        if (!TextUtils.isEmpty(bean.items2)) {
            bean.select2 = bean.items2.split(",")[activity.pickerTwo.getValue()];
        }
        Intent data = new Intent();
        data.putExtra(StartDialogActivity.BINGLI_DATA_KEY, bean);
        // The result is set before the close message is sent.
        activity.setResult(Activity.RESULT_OK, data);
        activity.uiHandler.sendEmptyMessage(0);
    }
}
