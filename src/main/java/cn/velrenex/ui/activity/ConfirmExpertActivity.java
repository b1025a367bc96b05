/*
 * Shows a doctor's invitation to become their patient and lets the user accept it. readExtras
 * stores the sender details, and initData fills the shared advisory detail layout and reveals the
 * submit button. Accepting opens ShenQingSuiZhenActivity with receiver_id as the doctor id and
 * type 0. It then finishes this screen, so Back does not return to the invitation.
 */
package cn.velrenex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.ui.activity.advisory.ShenQingSuiZhenActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 医生邀请成为TA的患者：显示医生，接受后去申请随诊
 */
public class ConfirmExpertActivity extends BaseTSwipActivity {

    /**
     * The only value passed on to the next screen, where it serves as the doctor id.
     */
    private String receiverId = "";
    private String senderName = "";
    private String senderHospital = "";
    private String senderImg = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // All four extras default to "" when absent, so an empty receiverId is passed on
        // unchanged.
        receiverId = bundle.getString("receiver_id", "");
        senderName = bundle.getString("sender_name", "");
        senderHospital = bundle.getString("sender_hospital", "");
        senderImg = bundle.getString("sender_img", "");
    }

    @Override
    protected void initData() {
        setTitleText("医生邀请");
        ImageLoader.displayAvatar((SimpleDraweeView) findViewById(R.id.iv_avatar), senderImg);
        ((TextView) findViewById(R.id.tv_name)).setText(senderName);
        ((TextView) findViewById(R.id.tv_hospital)).setText(senderHospital);
        ((TextView) findViewById(R.id.tv_content)).setText(senderName + "医生邀请您成为TA的患者");
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        // Made visible here; CloseConsultationActivity and TransferListenerActivity use the same
        // layout without touching this button.
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setText("接受邀请");
        tv_submit.setOnClickListener(v -> {
            // Inside the lambda, this is the activity, which the Intent constructor needs as its
            // Context.
            Intent intent = new Intent(this, ShenQingSuiZhenActivity.class);
            intent.putExtra(ShenQingSuiZhenActivity.EXTRA_DOCTOR_ID, receiverId);
            intent.putExtra(ShenQingSuiZhenActivity.EXTRA_TYPE, 0);
            startActivity(intent);
            // Finishing after startActivity takes the invitation off the back stack.
            finish();
        });
    }
}
