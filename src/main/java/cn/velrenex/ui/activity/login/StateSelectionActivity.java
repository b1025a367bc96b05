/*
 * Shows the user-state chooser, which opens a detail screen for the chosen state or the login
 * flow, and asks for camera, storage and phone-state permissions when it starts. readExtras stores
 * the state_selection_change flag, initView uses it to hide the login row and show back, and
 * openStateDetail passes it on to StateDetailActivity. Clicks go through onViewClick, and
 * event-bus messages for a finished login or a successful state change close the screen.
 * Permission results are forwarded to EasyPermissions, which calls requestPermissions again once
 * all three are granted.
 */
package cn.velrenex.ui.activity.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.util.StatisticsUtil;

import com.umeng.analytics.MobclickAgent;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Screen for picking a state. Each row opens StateDetailActivity with index 0, 1 or 2, and the
 * login row opens OneClickLoginActivity.
 */
public class StateSelectionActivity extends BaseAppCompatActivity {

    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    @Bind(R.id.tec)
    TextView tec;

    /**
     * Extra name read in readExtras; openStateDetail writes the same string as a literal, so both
     * must change together.
     */
    public static final String STATE_CHANGE_KEY = "state_selection_change";
    /**
     * 打开页面的来源，与 EXTRA_FROM 相同
     */
    public static final String STATE_ACTION_KEY = INTENT_FROM;
    private static final String TAG = "StateSelectionActivity";
    private static final int REQUEST_PERMISSIONS = 1;

    private UserRegistFeed userRegistFeed;
    private ProgressDialog progressDialog;
    private boolean stateChanged = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_state_selection;
    }

    @Override
    protected View getStatusView() {
        return null;
    }

    @Override
    protected void initView() {
        // Takes effect only if readExtras has set stateChanged before initView runs; when the flag
        // is false the layout's own visibility for both views stands.
        if (stateChanged) {
            ll_login.setVisibility(View.GONE);
            iv_back.setVisibility(View.VISIBLE);
        }
        requestPermissions();

        StatisticsUtil.track(context, "state_selection", "view", "", "", "");

    }

    /**
     * One spinner dialog is created lazily and reused, so repeated calls only change its message;
     * the user can cancel it.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Next request code for requestPermissionsWithCallback; each system request takes the current
     * value and then increments it, so the first request uses 0.
     */
    private int permissionRequestCode = 0;
    private SparseArray<PermissionCallback> permissionCallbacks;

    /**
     * checkResult starts at 0, the value of PERMISSION_GRANTED, and becomes -1 if any permission
     * is missing. With all granted and a callback, onPermissionGranted(false) runs at once.
     * Otherwise, on Android M and above, the callback is stored under the current code and a
     * system request is made; below M any callback gets onPermissionDenied(false). Example: a
     * first call with one missing permission stores the callback under 0, requests with 0, and
     * leaves the counter at 1.
     */
    protected void requestPermissionsWithCallback(String[] permissions, PermissionCallback callBack) {
        int checkResult = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                checkResult = -1;
            }
        }
        if (checkResult == PackageManager.PERMISSION_GRANTED && callBack != null) {
            callBack.onPermissionGranted(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionCallbacks == null) {
                permissionCallbacks = new SparseArray<PermissionCallback>();
            }
            permissionCallbacks.put(permissionRequestCode, callBack);
            requestPermissions(permissions, permissionRequestCode++);
        } else if (callBack != null) {
            callBack.onPermissionDenied(false);
        }
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return true;
    }

    @Override
    protected void onEventComming(HaoEvent event) {
        // Events without a type are dropped before the string switch.
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "NewLoginActivity_finish":
                finish();
                break;
            case "state_change_success":
                finish();
                break;
        }
    }

    private String emptyText = "";

    /**
     * The three state rows map to indices 0, 1 and 2 for openStateDetail.
     */
    @OnClick({R.id.iv_back, R.id.ll_prepare_pregnant, R.id.ll_tube_baby, R.id.ll_pregnant, R.id.ll_login})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_prepare_pregnant:
                openStateDetail(0);
                break;
            case R.id.ll_tube_baby:
                openStateDetail(1);
                break;
            case R.id.ll_pregnant:
                openStateDetail(2);
                break;
            case R.id.ll_login:
                startActivity(new Intent(this, OneClickLoginActivity.class));
                break;
        }
    }
    /**
     * "STATE" carries the row index and the change flag is forwarded; extraKey and extraValue come
     * from the base class and are passed through unchanged. FLAG_ACTIVITY_NO_ANIMATION together
     * with overridePendingTransition(0, 0) suppresses the transition animation.
     */
    private void openStateDetail(int state) {
        Intent intentDetail = new Intent(this, StateDetailActivity.class);
        intentDetail.putExtra("STATE", state);
        intentDetail.putExtra("state_selection_change", stateChanged);
        intentDetail.putExtra(extraKey,extraValue);
        intentDetail.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intentDetail);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();//统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();//统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under tag and TAG once the screen stops.
        RequestManager.cancelRequests(tag, TAG);
    }

    @Override
    protected void readExtras(Bundle extras) {
        stateChanged = extras.getBoolean(STATE_CHANGE_KEY, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwarding lets EasyPermissions handle the result and run the @AfterPermissionGranted
        // method for the matching code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called from initView and again by EasyPermissions once all three are granted; by then
     * hasPermissions is true, so no second prompt appears.
     */
    @AfterPermissionGranted(REQUEST_PERMISSIONS)
    private void requestPermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "示例应用使用过程中需要您授权权限", REQUEST_PERMISSIONS, perms);
        }
    }

    /**
     * Callback for requestPermissionsWithCallback; the calls in this class always pass false for
     * rejectAlways.
     */
    public interface PermissionCallback {
        void onPermissionGranted(boolean rejectAlways);

        void onPermissionDenied(boolean rejectAlways);
    }
}
