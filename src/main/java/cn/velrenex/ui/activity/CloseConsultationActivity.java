/*
 * Shows the doctor who ended a consultation, using the shared advisory detail layout. readExtras
 * fills the three sender fields from the DiseaseSummaryConstants keys, and initData shows them. If
 * readExtras has not run first, initData shows the empty defaults.
 */
package cn.velrenex.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.DiseaseSummaryConstants;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 结束咨询：医生结束本次咨询的消息，显示发消息的医生
 */
public class CloseConsultationActivity extends BaseTSwipActivity {

    /**
     * Start as empty strings, so the views show nothing rather than null when an extra is absent.
     */
    private String senderName = "";
    private String senderHospital = "";
    private String senderImg = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        // The default argument turns a missing key into "" instead of null.
        senderName = bundle.getString(DiseaseSummaryConstants.SenderName, "");
        senderHospital = bundle.getString(DiseaseSummaryConstants.SenderHospital, "");
        senderImg = bundle.getString(DiseaseSummaryConstants.SenderImg, "");
    }

    @Override
    protected void initData() {
        setTitleText("结束咨询");
        // senderImg may be "" when the extra was not sent.
        ImageLoader.displayAvatar((SimpleDraweeView) findViewById(R.id.iv_avatar), senderImg);
        ((TextView) findViewById(R.id.tv_name)).setText(senderName);
        ((TextView) findViewById(R.id.tv_hospital)).setText(senderHospital);
        ((TextView) findViewById(R.id.tv_content)).setText(senderName + "医生已结束本次咨询");
    }
}
