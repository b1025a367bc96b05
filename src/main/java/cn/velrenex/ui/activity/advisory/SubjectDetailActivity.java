package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.SubjectDetailBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SubjectDetailFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.HospitalPartListView;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 专题详情：按 subject_id 取专题，显示简介、科普文章和相关服务
 */
public class SubjectDetailActivity extends BaseTSwipActivity {

    public static final String TAG = "SubjectDetailActivity";
    public static final String SUBJECT_ID_KEY = "subject_id";

    private TextView tv_name;
    private DoctorsListView lv_hospital_experts;
    private HospitalPartListView lv_hospital_services;
    private HospitalPartListView lv_hospital_article;

    private String subjectId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_special;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        subjectId = bundle.getString(SUBJECT_ID_KEY, "");
    }

    @Override
    protected void initData() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        lv_hospital_experts = (DoctorsListView) findViewById(R.id.lv_hospital_experts);
        lv_hospital_services = (HospitalPartListView) findViewById(R.id.lv_hospital_services);
        lv_hospital_article = (HospitalPartListView) findViewById(R.id.lv_hospital_article);
        setTitleText("专题");
        lv_hospital_experts.setVisibility(View.GONE);
        loadSubject();
    }

    private void loadSubject() {
        String url = ApiEndpoints.buildApiUrl("/article/zhuanti/", subjectId);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.get(SubjectDetailFeed.class, this, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                SubjectDetailFeed feed = (SubjectDetailFeed) response;
                if (feed.data != null) {
                    showSubject(feed.data);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    private void showSubject(SubjectDetailBean data) {
        if (data.info != null) {
            setTitleText(data.info.name);
            tv_name.setText(data.info.brief);
        }
        if (AppUtil.isNotEmpty(data.services)) {
            lv_hospital_services.initServices(data.services, "");
        } else {
            lv_hospital_services.setVisibility(View.GONE);
        }
        if (AppUtil.isNotEmpty(data.science_list)) {
            lv_hospital_article.initArticle(data.science_list, "");
        } else {
            lv_hospital_article.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RequestManager.cancel(this, TAG);
    }
}
