/*
 * Confirms and submits a report on a reply. The reason and the reported object's id arrive as
 * extras. initData reuses the advisory form layout with its text box hidden and shows the reason.
 * On submit it calls GroupUtil.reportContent with type "reply", sets RESULT_OK and closes.
 */
package cn.velrenex.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.banner.GroupUtil;

/**
 * 举报回复：确认所选的举报原因后提交
 */
public class ReportActivity extends BaseTSwipActivity {

    /**
     * Extra keys that callers use when starting this screen.
     */
    public static final String REPORT_CAUSE_KEY = "report_cause";
    public static final String OBJECT_ID_KEY = "object_id";

    private String reportCause = "";
    private String objectId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_form;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        reportCause = bundle.getString(REPORT_CAUSE_KEY, "");
        objectId = bundle.getString(OBJECT_ID_KEY, "");
    }

    @Override
    protected void initData() {
        setTitleText("举报");
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        TextView tv_submit = (TextView) findViewById(R.id.tv_submit);
        // No free text is collected; only the preselected cause is sent.
        findViewById(R.id.et_content).setVisibility(View.GONE);
        tv_title.setText("举报原因：" + reportCause);
        tv_submit.setText("提交");
        tv_submit.setOnClickListener(v -> {
            // 结果以提示显示，用应用的 context，页面关掉后也能显示
            GroupUtil.reportContent(getApplicationContext(), "reply", reportCause, objectId);
            // RESULT_OK is returned as soon as the request is started, before its outcome is
            // known.
            setResult(RESULT_OK);
            finish();
        });
    }
}
