/*
 * Shows one specialty's detail page. initData sets a placeholder title and calls load with the
 * specialty address. load sends the GET under TAG and, on success, hands the reply to show, which
 * fills the name and the three sections and hides each section whose list is empty.
 * SubjectDetailActivity reuses the same layout and fields by overriding initData and show, which
 * is why load takes the feed class as a parameter. onStop cancels requests under TAG.
 */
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
import cn.velrenex.dao.SpecialDetailBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.SpecialFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.view.layout.DoctorsListView;
import cn.velrenex.view.layout.HospitalPartListView;

import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * 特色专科：按 special_id 取专科详情，显示专家、相关服务和资讯
 */
public class SpecialActivity extends BaseTSwipActivity {

    public static final String TAG = "SpecialActivity";
    public static final String SPECIAL_ID_KEY = "special_id";

    TextView tv_name;
    DoctorsListView lv_hospital_experts;
    HospitalPartListView lv_hospital_services;
    HospitalPartListView lv_hospital_article;

    /**
     * Empty when the intent has no special_id; show also passes this id on to the experts list.
     */
    private String specialId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_special;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        specialId = bundle.getString(SPECIAL_ID_KEY, "");
    }

    @Override
    protected void initData() {
        setTitleText("特色专科");
        load(SpecialFeed.class, ApiEndpoints.buildApiUrl("/hospital/special_perform/", specialId));
    }

    @Override
    protected void findViews() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        lv_hospital_experts = (DoctorsListView) findViewById(R.id.lv_hospital_experts);
        lv_hospital_services = (HospitalPartListView) findViewById(R.id.lv_hospital_services);
        lv_hospital_article = (HospitalPartListView) findViewById(R.id.lv_hospital_article);
    }

    /**
     * 取详情，取到后交给 show；专题页用同一版面，只换地址和 Feed
     */
    void load(Class<? extends BaseFeed> feedClass, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The callback calls show on this object, so a subclass's show override receives its own
        // feed type.
        RequestManager.get(feedClass, this, url, params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                show(response);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A failure without text is silent, and the page keeps its placeholder title.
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

    void show(BaseFeed response) {
        // The cast assumes load was called with SpecialFeed, so a subclass that changes the feed
        // class must also override show.
        SpecialDetailBean data = ((SpecialFeed) response).data;
        if (data == null) {
            return;
        }
        // Prefers info.name when it is present and non-empty, and otherwise falls back to the
        // top-level name. Example: with info null, the title is data.name.
        String name = data.info != null && !TextUtils.isEmpty(data.info.name) ? data.info.name : data.name;
        setTitleText(name);
        tv_name.setText(name);
        // The arrow image is optional; with no info or no style, an empty string is passed on.
        String arrowImage = data.info != null && data.info.style != null ? data.info.style.arrowImage : "";
        if (AppUtil.isNotEmpty(data.doctor_list)) {
            // Only the doctor list, the arrow image and specialId carry data here; the other
            // arguments are fixed empty or null values.
            lv_hospital_experts.setDoctorsData(data.doctor_list, 0, "", "", arrowImage, specialId, null, null);
        } else {
            // Each section hides itself when its list is empty, and nothing here shows it again,
            // so it stays hidden for the life of the page.
            lv_hospital_experts.setVisibility(View.GONE);
        }
        if (AppUtil.isNotEmpty(data.service_list)) {
            lv_hospital_services.initServices(data.service_list, "");
        } else {
            lv_hospital_services.setVisibility(View.GONE);
        }
        if (AppUtil.isNotEmpty(data.news_list)) {
            lv_hospital_article.initArticle(data.news_list, "");
        } else {
            lv_hospital_article.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels outstanding detail requests under TAG when the page stops.
        RequestManager.cancel(this, TAG);
    }
}
