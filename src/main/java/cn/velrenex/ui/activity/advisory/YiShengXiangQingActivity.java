/*
 * Doctor detail page that fetches a doctor by id and shows it. readExtras reads the id, initData
 * finds the views and starts loadDoctor, and the success callback hands the returned NewDoctorBean
 * to showDoctor. Requests are tagged with TAG so that onStop can cancel any still pending.
 */
package cn.velrenex.ui.activity.advisory;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UrlUtils;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

/**
 * 医生详情：按医生id取医生信息并显示
 */
public class YiShengXiangQingActivity extends BaseTSwipActivity {

    /**
     * Used as the request tag, so cancellation in onStop affects only this page's requests.
     */
    public static final String TAG = "YiShengXiangQingActivity";

    // 各处打开本页时用的医生id键，都是同一个
    public static final String EXTRA_DOCTOR_ID = "doctor_id";
    /**
     * These three names are aliases of EXTRA_DOCTOR_ID with the same value, so any of them reads
     * the same extra.
     */
    public static final String DOCTOR_ID = EXTRA_DOCTOR_ID;
    public static final String KEY_DOCTOR_ID = EXTRA_DOCTOR_ID;
    public static final String DOCTOR_ID_KEY = EXTRA_DOCTOR_ID;
    // 从咨询页打开时带的来源和咨询id
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * Declared for callers' bundles; this class itself reads neither extra.
     */
    public static final String EXTRA_CHAT_ID = "chat_id";

    private SimpleDraweeView iv_avatar;
    private TextView tv_name;
    private TextView tv_position;
    private TextView tv_hospital;
    private TextView tv_content;

    /**
     * Starts empty and stays empty if the extra is missing; the request is then still sent with an
     * empty doctor_id.
     */
    private String doctorId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advisory_detail;
    }

    @Override
    protected void readExtras(Bundle bundle) {
        doctorId = bundle.getString(EXTRA_DOCTOR_ID, "");
    }

    @Override
    protected void initData() {
        iv_avatar = (SimpleDraweeView) findViewById(R.id.iv_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_content = (TextView) findViewById(R.id.tv_content);
        setTitleText("医生详情");
        // Views must be found before the request, because the callbacks write into them.
        loadDoctor();
    }

    /**
     * Posts the access token and doctor id to the doctor-info endpoint and parses the reply as
     * MyDoctorFeed.
     */
    private void loadDoctor() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("doctor_id", doctorId);
        RequestManager.request(MyDoctorFeed.class, this, UrlUtils.getUrl(this, "api/v1/user/doctor/info"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // The cast holds because MyDoctorFeed.class is the type passed to the request.
                MyDoctorFeed feed = (MyDoctorFeed) response;
                // A reply without data leaves the views as laid out, with no message.
                if (feed.data != null) {
                    showDoctor(feed.data);
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // A failure shows the server message only when one is present; otherwise it is
                // silent.
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    showToast(response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Any network-level error shows the same no-connection string.
                showToast(getString(R.string.no_net_connet));
            }
        });
    }

    /**
     * Fills the same views as the profile page. The specialty is prefixed to doct_info only when
     * doct_ground is non-empty.
     */
    private void showDoctor(NewDoctorBean doctor) {
        ImageLoader.displayAvatar(iv_avatar, doctor.doct_avatar);
        tv_name.setText(doctor.doct_name);
        tv_position.setText(doctor.doct_pro);
        tv_hospital.setText(doctor.doct_hospital);
        tv_content.setText(TextUtils.isEmpty(doctor.doct_ground) ? doctor.doct_info : "擅长：" + doctor.doct_ground + "\n\n" + doctor.doct_info);
    }

    @Override
    protected void onStop() {
        // Cancelling on stop keeps late replies from updating a page the user has left. A reply
        // that arrives after this is never delivered.
        super.onStop();
        RequestManager.cancel(this, TAG);
    }
}
