/*
 * Loads a subject through SpecialActivity's load with SubjectDetailFeed and its own show, reusing
 * the inherited views. The experts list is hidden up front because show here never fills it.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.view.View;

import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.SubjectDetailBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SubjectDetailFeed;
import cn.velrenex.util.AppUtil;

/**
 * 专题详情：与特色专科同一版面，按 subject_id 取专题，显示简介、科普文章和相关服务
 */
public class SubjectDetailActivity extends SpecialActivity {

    public static final String SUBJECT_ID_KEY = "subject_id";

    private String subjectId = "";

    @Override
    protected void readExtras(Bundle bundle) {
        // Only subject_id is read; specialId keeps its empty default because the parent's
        // readExtras is not called.
        subjectId = bundle.getString(SUBJECT_ID_KEY, "");
    }

    @Override
    protected void initData() {
        setTitleText("专题");
        lv_hospital_experts.setVisibility(View.GONE);
        load(SubjectDetailFeed.class, ApiEndpoints.buildApiUrl("/article/zhuanti/", subjectId));
    }

    @Override
    void show(BaseFeed response) {
        SubjectDetailBean data = ((SubjectDetailFeed) response).data;
        if (data == null) {
            return;
        }
        if (data.info != null) {
            setTitleText(data.info.name);
            // The brief, not the name, goes into tv_name here; the name becomes only the title.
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
}
