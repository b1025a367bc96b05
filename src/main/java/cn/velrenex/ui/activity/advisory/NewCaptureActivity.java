/*
 * Asks for the number printed under a doctor's or nurse's QR code and forwards it to the follow-up
 * application page. The type read from the extras only picks the prompt text and the numeric type
 * passed on; nothing is checked against the server here.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

/**
 * 扫一扫：绑定医生（doc）或护士（nur）。
 * 应用里没有二维码识别库，这里输入二维码下方的编号，再去申请随诊。
 */
public class NewCaptureActivity extends BaseTSwipActivity {

    public static final String EXTRA_TYPE = "capture_type";

    private String type = "doc";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_form;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // Any value other than "nur", including a missing extra, is handled as a doctor.
        type = bundle.getString(EXTRA_TYPE, "doc");
    }

    @Override
    protected void initData() {
        setTitleText("扫一扫");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        final EditText et_content = (EditText) findViewById(R.id.et_content);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_title.setText("nur".equals(type) ? "请输入护士二维码下方的编号" : "请输入医生二维码下方的编号");
        tv_submit.setText("下一步");
        tv_submit.setOnClickListener(v -> {
            String code = et_content.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                return;
            }
            Intent intent = new Intent(this, ShenQingSuiZhenActivity.class);
            // Converts the string type to the numeric form the next page reads: "nur" gives 1 and
            // anything else gives 0.
            intent.putExtra(ShenQingSuiZhenActivity.EXTRA_TYPE, "nur".equals(type) ? 1 : 0);
            intent.putExtra(ShenQingSuiZhenActivity.EXTRA_DOCTOR_ID, code);
            startActivity(intent);
            // Finishes this page so that going back from the application page does not return to
            // this entry form.
            finish();
        });
    }
}
