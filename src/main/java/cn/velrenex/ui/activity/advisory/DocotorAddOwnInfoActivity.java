/*
 * Collects a display name and a group for a doctor or nurse to follow, and submits them to the
 * follow endpoint. doInitData reads the doctor id and the role from the launching intent. Each
 * onResume reloads the group list for that role and rereads the chosen group name from IntPrefs
 * under "select_group", the same key the group row sends to ChoseGroupActivity as an extra.
 * Submitting turns that name into an id by searching groupList, so submitFollow relies on what the
 * onResume steps produced.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.dao.DoctorGroupBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.DoctorGroupFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.activity.home.ChoseGroupActivity;
import cn.velrenex.util.CommonUtils;
import cn.velrenex.util.IntPrefs;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocotorAddOwnInfoActivity extends BaseTSwipActivity {


    @Bind(R.id.name_edittext)
    EditText name_edittext;

    @Bind(R.id.fenzu_text)
    TextView fenzu_text;

    /**
     * Filled from the "doctorId" extra and sent as doctor_id by both the group list request and
     * the follow request.
     */
    private String doctorId = "";

    /**
     * Sent to ChoseGroupActivity as the "select_group" extra, unlike selectedGroupName, which
     * onResume reads back from preferences.
     */
    String selectedGroup = "";

    /**
     * Holds the name read in onResume; if it is empty, submitFollow stops with a prompt to choose
     * a group.
     */
    private String selectedGroupName = "";

    BaseFeed feed;

    DoctorGroupFeed groupFeed;

    List<DoctorGroupBean> groupList;

    public static String BIND_INFO_KEY = "bindinfo";

    //0医生，1护士
    private int userType = 0;

    private String patientAvatar = "";

    @Override
    protected int getLayoutId() {
        return R.layout.finishinfo;
    }

    @Override
    protected void readExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        doInitData();
    }

    private void doInitData() {
        setTitleText("验证信息");
        doctorId = getIntent().getStringExtra("doctorId");
        if (getIntent() != null) {
            // Any value other than "doc" or "nur", or no value, keeps the default of 0, so that
            // launch is treated as a doctor and loads the doctor group list.
            String userType = getIntent().getExtras().getString(BIND_INFO_KEY);
            if (userType != null) {
                if ("doc".equals(userType)) {
                    this.userType = 0;
                }
                if ("nur".equals(userType)) {
                    this.userType = 1;
                }

            }
        }
    }

    @OnClick({R.id.nextStep, R.id.fenzu_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            // 点击提交插入验证信息
            case R.id.nextStep:
                submitFollow();
                break;
            // 选择分组
            case R.id.fenzu_layout:
                Intent intent = new Intent(DocotorAddOwnInfoActivity.this, ChoseGroupActivity.class);
                intent.putExtra("select_group", selectedGroup);
                intent.putExtra("chose_from", 1);
                startActivity(intent);
                break;
        }
    }


    /**
     * Picks the endpoint from userType, e.g. "nur" at launch gives 1 and the nurse group_list
     * path; only doctor_id is sent, and the reply goes to GroupListCallback with this activity.
     */
    private void loadGroups() {
        Map<String, String> map = new HashMap<>();
        String uri = "";
        map.put("doctor_id", doctorId);
        switch (userType) {
            case 0:
                uri = UrlUtils.getUrl(this, "api/follow/user/group/list");
                break;
            case 1:
                uri = UrlUtils.getUrl(this, "api/v1/user/nurse/group_list");
                break;
        }
        HttpRequest.request(DoctorGroupFeed.class, context, uri, map, new GroupListCallback(this));
    }


    /**
     * The network is checked before showLoading, so the offline path has no loading view to hide;
     * any later early return must call hideLoading itself, as the missing-group branch does.
     */
    public void submitFollow() {
        if (!CommonUtils.isNetworkAvailable(DocotorAddOwnInfoActivity.this)) {
            ToastUtil.show(DocotorAddOwnInfoActivity.this, getResources().getString(R.string.no_net_connet));
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<String, String>();
        map.put("accesstoken", UserPrefs.getString(context, "user_accesstoken", ""));
        map.put("doctor_id", doctorId);
        map.put("uid", UserPrefs.getString(context, "user_id", ""));
        int groupId = 0;
        // Names are matched against group_name in list order and the first match wins: with name
        // "A" and a bean {group_name "A", group_id 5}, group_id is sent as "5", and with no match
        // it stays 0. A null groupList is handled like an empty name.
        if (!TextUtils.isEmpty(selectedGroupName) && groupList != null) {
            for (DoctorGroupBean bean : groupList) {
                if (bean != null && selectedGroupName.equals(bean.group_name)) {
                    groupId = bean.group_id;
                    break;
                }
            }
        } else {
            hideLoading();
            ToastUtil.show(context, "请选择分组信息");
            return;
        }
        String tUrl = UrlUtils.getUrl(DocotorAddOwnInfoActivity.this, "api/v1/user/doctor/follow");
        Class<? extends BaseFeed> clazz = BaseFeed.class;

        map.put("group_id", groupId + "");
        map.put("group_name", selectedGroupName);
        map.put("mark_name", name_edittext.getText().toString());
        map.put("follow_result", "");
        map.put("patient_avatar", patientAvatar);
        HttpRequest.request(clazz, context, tUrl, map, new FollowResultCallback(this));
    }


    @Override
    protected View getStatusTargetView() {
        return null;
    }

    @Override
    protected boolean usesTransition() {
        return false;
    }

    @Override
    protected boolean usesTranslucentStatusBar() {
        return false;
    }

    @Override
    protected boolean bindsEventBus() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean usesStatusBarTint() {
        return false;
    }

    @Override
    protected void onEventReceived(HaoEvent haoEvent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // This runs on every resume, including the return from ChoseGroupActivity, so the group
        // list and the displayed name are refreshed after a pick.
        loadGroups();
        selectedGroupName = IntPrefs.getString(context, "select_group", "");
        if (!TextUtils.isEmpty(selectedGroupName)) {
            fenzu_text.setText(selectedGroupName);
        } else {
            fenzu_text.setText("未选择");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are cancelled here, and onResume calls loadGroups again, so group data is
        // fetched again after each stop.
        HttpRequest.cancel(this, this);
    }


}
