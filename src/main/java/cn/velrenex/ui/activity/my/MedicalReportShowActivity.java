/*
 * Shows one medical report as five lines of text inside a scroll view. The report comes either as
 * a parcelled bean in the launch bundle or, when a report id is given, from a server request made
 * with the stored user id. initViews picks the path from the fields that readArguments sets, and
 * both paths end in bindReport, which copies the bean into the text views. Requests sent under TAG
 * are cancelled when the screen stops.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.dao.MedicalReportBean;
import cn.velrenex.feed.ReportListResponse;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 *  医疗报告详情页
 */
public class MedicalReportShowActivity extends BaseTSwipActivity {
    /**
     * Labels this screen's report request, so that onStop can cancel it by the same value.
     */
    public static final String TAG = "MedicalReportShowActivity";
    /**
     * Bundle keys read in readArguments: one holds a parcelled MedicalReportBean, and the other
     * holds a report id that makes the screen fetch the report instead.
     */
    public static String BEAN_KEY="medical_report_bean";
    public static String REPORT_ID_KEY = "REPORT_ID";

    private MedicalReportBean report;

    private String reportId = "";

    @Override
    protected void readArguments(Bundle bundle) {
        // Either key may be missing, and the lookup then yields null. A null reportId counts as
        // empty in initViews, and a null report makes bindReport set nothing.
        report = bundle.getParcelable(BEAN_KEY);
        reportId = bundle.getString(REPORT_ID_KEY);
    }

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_detail)
    TextView tv_detail;
    @Bind(R.id.tv_question)
    TextView tv_question;
    @Bind(R.id.tv_analyse)
    TextView tv_analyse;
    @Bind(R.id.tv_advise)
    TextView tv_advise;
    @Bind(R.id.sv_main)
    ScrollView sv_main;

    @Override
    protected void initViews() {
        setTitleText("医疗报告");

        // A non-empty id wins over any parcelled bean, and that bean is replaced only if the
        // server returns data.
        if(!TextUtils.isEmpty(reportId)) {
            loadReport();
        } else {
            bindReport();
        }

    }

    private void loadReport() {
        // The connectivity check runs before showLoading, and the no-network retry calls
        // loadReport again, so the check repeats on every attempt.
        if (!AppUtil.isNetworkAvailable(context)) {
            showNoNetwork(v -> retryLoad(v));
            return;
        }
        showLoading();
        String url = UrlBuilder.buildUrl("api/follow/userreport/info");
        HashMap<String, String> map = new HashMap<>();
        // The user id comes from preferences, as an empty string if none is stored.
        map.put("user_id", UserPrefs2.getStringPref(context, "user_id", ""));
        map.put("report_id", reportId);
        RequestManager.requestWithParams(ReportListResponse.class, requestContext, url, map,
                TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        hideLoading();
                        ReportListResponse feed = (ReportListResponse) response;
                        // A response without data hides the loading view but leaves the text views
                        // unset.
                        if(feed.data != null) {
                            report = feed.data;
                            bindReport();
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T error) {
                        // Both failure paths show the error view with a retry that reruns the
                        // whole load, including the network check.
                        showLoadError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReport();
                            }
                        });
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showLoadError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadReport();
                            }
                        });
                    }
                });
    }

    private void retryLoad(View v) {
        loadReport();
    }

    private void bindReport(){
        if(report ==null) return;
        // The greeting is put in front of the user's name; further down, the advice view takes
        // getReatement_idea.
        tv_name.setText("您好，"+report.getUser_name());
        tv_detail.setText(report.getTitle());
        tv_question.setText(report.getQuestion());
        tv_analyse.setText(report.getAnalyse());
        tv_advise.setText(report.getReatement_idea());
    }

    @OnClick({})
    public void onViewClick(View view){
        switch (view.getId()){

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any report request still pending under TAG.
        RequestManager.cancelRequests(requestContext,TAG);
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getContentView() {
        // Hands the bound scroll view to the base class as this screen's content view.
        return sv_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_show;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }
}
