/*
 * Runs one-click phone login: it sets up the shared PhoneNumberAuthHelper, opens its authorization
 * page on create and on button click, and receives the outcome through the TokenResultListener. A
 * token is posted to the getMobile endpoint, the returned number is sent to the reg endpoint, and
 * the stored user's type decides whether the flow continues to SynchronizedActivity or
 * RegisterCompleteActivity. Pre-login failures and the switch-login failure codes fall back to
 * LoginActivity. Runtime permissions go through two paths: a callback map keyed by request code,
 * and EasyPermissions for the startup request. Both network requests use TAG, so onStop can cancel
 * them together.
 */
package cn.velrenex.ui.activity.login;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.net.request.ApiRequest;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.commonhyb.util.AppPreference;
import cn.velrenex.dao.StaeSelectionBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.UserRegistBean;
import cn.velrenex.dao.event.StageSelectEvent;
import cn.velrenex.feed.StateSelectionFeed;
import cn.velrenex.feed.UserRegistFeed;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.util.PrefsUtil;
import cn.velrenex.util.CommonUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.widget.calendar.calutil.CalendarUtil;

import com.android.volley.VolleyError;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.InitResult;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OneClickLoginActivity extends AppCompatActivity {
    private TokenResultListener tokenListener;
    /**
     * Static, so the helper created by the most recent instance is the one every instance sees;
     * initAuthHelper must assign it before startLogin, onViewClicked or onDestroy dereference it.
     */
    public static PhoneNumberAuthHelper authHelper;
    /**
     * Written only by initAuthHelper from checkAuthEnvEnable, either right away or after the
     * permission callback reports a grant.
     */
    private InitResult initResult;

    /**
     * Also serves as the request tag for getMobile and reg, which is what onStop hands to
     * ApiRequest.cancel.
     */
    private static final String TAG = "StateSelectionActivity";
    private static final int PERMISSION_REQUEST_CODE = 1;


    private ProgressDialog progressDialog;
    private Button loginButton;



    /**
     * Applies the authorization page's texts and sizes, then asks the helper for a login token;
     * the result does not come back from this call but later through tokenListener.
     */
    public void startLogin() {
        //授权页面自定义试例
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("一键登录")
                .setLogBtnTextSize(15)
                .setNumberSize(30)
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextSize(15)

                .setSloganText("示例应用")
                .setNavText("登录示例应用")
                .setNavTextSize(28)
                .create());
        authHelper.getLoginToken(5000);
    }



    private TextView customView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_one_click_login);
        ButterKnife.bind(this);
        customView = new TextView(getApplicationContext());
        RelativeLayout.LayoutParams widgetParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        widgetParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        widgetParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Places the text 450dp below the parent's top edge, centred horizontally, with dpToPx
        // converting dp to pixels for this screen.
        widgetParams.setMargins(0, CommonUtil.dpToPx(this, 450.0F), 0, 0);
        customView.setText("-----  自定义view  -----");
        customView.setTextColor(0xff999999);
        customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        customView.setLayoutParams(widgetParams);
        // Order matters: initAuthHelper assigns authHelper, which startLogin and the preLogin call
        // below both dereference.
        initAuthHelper();
        startLogin();
        //permission
        requestPermissions();
        StatisticsUtil.track(context, "state_selection", "view", "", "", "");
        // On pre-login success the returned string is kept in phoneToken; on failure this screen
        // is replaced by LoginActivity with get_code_type 2.
        authHelper.preLogin(2, new PreLoginResultListener() {

            @Override
            public void onTokenSuccess(String vendor) {
                phoneToken = vendor;
            }

            @Override
            public void onTokenFailed(String vendor, String s1) {
                Intent intent = new Intent(OneClickLoginActivity.this, LoginActivity.class);
                intent.putExtra("get_code_type", 2);
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * Set to this activity in onCreate; the network and tracking callbacks use it for toasts,
     * resources and new intents.
     */
    private Context context;
    public static final String STATE_SELECTION_CHANGE = "state_selection_change";
    private StateSelectionFeed stateSelectionFeed;
    private UserRegistFeed userRegistFeed;
    /**
     * Filled from the getMobile response just before registerWithPhone; it is null until then, so
     * the fallback intent in onTokenFailed can carry a null mobile.
     */
    private String mobile;

    /**
     * Creates the helper bound to tokenListener. If READ_PHONE_STATE is already held, the
     * environment check runs at once; otherwise it runs only after the callback-based request is
     * granted, and a denial shows a toast and skips the check.
     */
    private void initAuthHelper() {
        tokenListener = createTokenListener();
        authHelper = PhoneNumberAuthHelper.getInstance(OneClickLoginActivity.this, tokenListener);
        authHelper.setDebugMode(true);
        if(ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE )
                != PackageManager.PERMISSION_GRANTED ){

            requestPermissionsWithCallback(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionCallback() {
                @Override
                public void onPermissionGranted(boolean hasRequested) {

                    initResult = authHelper.checkAuthEnvEnable();
                }

                @Override
                public void onPermissionDenied(boolean neverAsk) {
                    Toast.makeText(OneClickLoginActivity.this,"请允许相关权限",Toast.LENGTH_LONG).show();
                }
            });
        } else {
            initResult = authHelper.checkAuthEnvEnable();
        }

    }

    /**
     * Both callbacks post their work through runOnUiThread, so dialogs, toasts and activity
     * launches happen on the main thread.
     */
    private TokenResultListener createTokenListener() {
        return new TokenResultListener() {

            @Override
            public void onTokenSuccess(final String s) {
                customView = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // A payload that starts with '{' is not treated as a token, so the run
                        // returns here before any request is sent and before quitAuthActivity.
                        if (s.startsWith("{")) {
                            return;
                        }
                        token = s;
                        try {
                                HashMap<String, String> params = new HashMap<String, String>();
                            params.put("token", token);

                                Log.i("ddwwwd", "run: token received");
                                // Exchanges the token for the phone number; when the response
                                // carries data, the number goes straight into registerWithPhone,
                                // giving the chain token, getMobile, reg.
                                ApiRequest.send(StateSelectionFeed.class, getApplication(), "https://cloud.service.example/user/getMobile", params, TAG, new RequestCallback() {
                                    @Override
                                    public <T extends BaseFeed> void onSuccess(T feed) {
                                        OneClickLoginActivity.this.stateSelectionFeed = (StateSelectionFeed) feed;
                                        // A null feed does nothing; a feed whose data is null
                                        // shows a short failure toast.
                                        if(stateSelectionFeed != null) {
                                            if (stateSelectionFeed.data != null) {
                                                StaeSelectionBean bean = stateSelectionFeed.data;
                                                mobile = bean.getMobile();
                                                registerWithPhone(mobile);

                                            } else {
                                                Toast.makeText(OneClickLoginActivity.this,"失败",Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                    @Override
                                    public <T extends BaseFeed> void onFailure(T feed) {
                                        OneClickLoginActivity.this.stateSelectionFeed = (StateSelectionFeed) feed;
                                        if(stateSelectionFeed != null && !TextUtils.isEmpty(stateSelectionFeed.msg)) {
                                            ToastUtil.show(context, OneClickLoginActivity.this.stateSelectionFeed.msg);
                                        }

                                    }

                                    @Override
                                    public void onNetworkError(VolleyError volleyError) {
                                        ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
                                    }
                                });

                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached whether or not the request was sent, because exceptions above
                        // are only printed; the response callbacks arrive later, after the auth
                        // page has been closed.
                        authHelper.quitAuthActivity();
                    }
                });
            }

            @Override
            public void onTokenFailed(final String s) {
                customView = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        try {
                            // The failure string is parsed as JSON with an integer code; if it is
                            // not JSON or has no code, the JSONException is printed and only
                            // quitAuthActivity runs.
                            JSONObject object = new JSONObject(s);
                            int errorCode = object.getInt("code");
                            switch (errorCode) {
                                case -72931://用户取消 -72931
                                    Toast.makeText(OneClickLoginActivity.this,"取消登录",Toast.LENGTH_SHORT).show();
                                    break;
                                // These three codes all open LoginActivity with get_code_type 2
                                // and the current mobile, record the tracking event and finish
                                // this screen; any other code only closes the auth page below.
                                case -8004:
                                case 200010:
                                case -72932://跳转切换登录方式 -72932
                                    Intent intent = new Intent(OneClickLoginActivity.this, LoginActivity.class);
                                    intent.putExtra("get_code_type", 2);
                                    intent.putExtra("mobile", mobile);
                                    startActivity(intent);
                                    StatisticsUtil.track(context, "direct_login", "click", "", "", "", "state_selection");
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        authHelper.quitAuthActivity();
                    }
                });

            }
        };
    }

    private String token;
    private String phoneToken;

    /**
     * Sends the number to reg with loginType fast. When the launching intent carries a
     * tube_period_info parcel, its fields are gathered into a string map and added as a single
     * JSON string under tubebabyInfo.
     */
    private void registerWithPhone(String phone) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("loginType", "fast");

        TubePeriodDialogBean periodDialogBean = getIntent().getParcelableExtra("tube_period_info");

        if(periodDialogBean != null) {
            HashMap<String, String> params2 = new HashMap<String, String>();
            // Appending an empty string turns whatever getPeriod_num() returns into text, since
            // the map holds only strings.
            params2.put("experience_phase", periodDialogBean.getPeriod_num() + "");
            params2.put("stage_id", periodDialogBean.getStage_id());
            params2.put("now_stage", periodDialogBean.getStage());
            params2.put("hospital_name", periodDialogBean.getHospital());
            params2.put("hospital_id", periodDialogBean.getHospital_id());
            params2.put("province", periodDialogBean.getProvince());
            params2.put("city", periodDialogBean.getCity());

            params.put("tubebabyInfo", JsonUtil.toJson(params2));
        }

        ApiRequest.send(UserRegistFeed.class, getApplication(), "https://cloud.service.example/user/reg", params, TAG, new RequestCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                OneClickLoginActivity.this.userRegistFeed = (UserRegistFeed) feed;
                if(userRegistFeed != null) {
                    UserRegistBean userRegistBean = userRegistFeed.data;
                    if (userRegistBean != null) {
                        // The user and isLogin 1 are stored before the branch below, so both next
                        // screens start with the login already saved; CalendarUtil.clear() runs
                        // between the two writes.
                        PrefsUtil.put(1, context, userRegistBean);

                        CalendarUtil.clear();
                        AppPreference.put(context, "isLogin", 1);

                        // A type of "old" saves the phone number, opens SynchronizedActivity with
                        // EXTRA_TYPE 0 and posts two EventBus events for other screens; any other
                        // type opens RegisterCompleteActivity with the phone.
                        if (TextUtils.equals("old", userRegistBean.type)) {
                            PrefsUtil.put(context,"user_phone_number",mobile);

                            Intent intent = new Intent(context, SynchronizedActivity.class);
                            intent.putExtra(SynchronizedActivity.EXTRA_TYPE, 0);
                            startActivity(intent);
                            EventBus.getDefault().post(new HaoEvent("NewLoginActivity_finish"));
                            EventBus.getDefault().post(StageSelectEvent.newUpdateInstance());
                        } else {
                            Intent intent = new Intent(context, RegisterCompleteActivity.class);
                            intent.putExtra("phone", mobile);
                            startActivity(intent);
                        }

                        // Runs only when the response carried a bean, so a success without data
                        // leaves this screen open.
                        finish();
                    }
                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T feed) {
                OneClickLoginActivity.this.userRegistFeed = (UserRegistFeed) feed;
                if(userRegistFeed != null && !TextUtils.isEmpty(userRegistFeed.msg)) {
                    ToastUtil.show(context, userRegistFeed.msg);
                }
            }

            @Override
            public void onNetworkError(VolleyError volleyError) {
                ToastUtil.show(context, context.getResources().getString(R.string.post_fail));
            }
        });
        // Tracked when the request is sent, not when it returns; fromPage is still empty here
        // because nothing in this class assigns it another value.
        StatisticsUtil.track(context, "next_step", "click", "", "", "", fromPage);
    }



    /**
     * Checks for null and for a showing dialog first, so the token callbacks can call it even if
     * no dialog was ever shown.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * hasRequested is false when every permission was already held and true after a system prompt;
     * neverAsk is true when a denied permission will no longer show a rationale.
     */
    public interface PermissionCallback {
        void onPermissionGranted(boolean hasRequested);

        void onPermissionDenied(boolean neverAsk);
    }
    private boolean pendingFlag = false;
    /**
     * Callbacks waiting for a system result, keyed by the request code passed to the system; each
     * entry is removed once its result arrives.
     */
    private SparseArray<PermissionCallback> permissionCallbacks;
    /**
     * Gives each request its own code, starting at 0.
     */
    private int permissionRequestCounter = 0;
    protected void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        // Starts at 0, which equals PackageManager.PERMISSION_GRANTED, and becomes
        // PERMISSION_DENIED as soon as any permission is missing.
        int allGranted = 0;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = PackageManager.PERMISSION_DENIED;
            }
        }
        if (allGranted == PackageManager.PERMISSION_GRANTED && callback != null) {
            callback.onPermissionGranted(false);
            return;
        }
        // Before Android M there is no runtime prompt, so a missing permission is reported at once
        // as denied, with neverAsk false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionCallbacks == null) {
                permissionCallbacks = new SparseArray<OneClickLoginActivity.PermissionCallback>();
            }
            permissionCallbacks.put(permissionRequestCounter, callback);
            // Post-increment: the callback is stored under the current code, e.g. 0, and the next
            // request will use 1.
            requestPermissions(permissions, permissionRequestCounter++);
        } else {
            if (callback != null) {
                callback.onPermissionDenied(false);
            }
        }


    }

    private String fromPage = "";

    /**
     * Repeats startLogin's configuration and token request, so the button can start the
     * authorization flow again.
     */
    @OnClick(R.id.btn)
    public void onViewClicked() {

        //授权页面自定义试例
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setLogBtnText("一键登录")
                .setLogBtnTextSize(15)
                .setNumberSize(30)
                .setSwitchAccText("其他登录方式")
                .setSwitchAccTextSize(15)

                .setSloganText("示例应用")
                .setNavText("登录示例应用")
                .setNavTextSize(28)
                .create());
        authHelper.getLoginToken(5000);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so Umeng analytics can time this page's session.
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
        // Passes the same tag both getMobile and reg were sent with, so requests still pending
        // from this screen are handed to ApiRequest.cancel.
        ApiRequest.cancel(getApplication(), TAG);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes with no stored callback, such as EasyPermissions' own code, skip this block but
        // still reach EasyPermissions below.
        PermissionCallback callback = permissionCallbacks != null ? permissionCallbacks.get(requestCode) : null;
        if (callback != null) {
            // Removed before the callback runs, so each callback fires at most once per request.
            permissionCallbacks.remove(requestCode);
            // An empty result array, as when the prompt is interrupted, counts as not granted.
            boolean granted = grantResults.length > 0;
            boolean neverAsk = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // For example, results [0, -1] where the second permission shows no rationale
                    // give granted false and neverAsk true.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        neverAsk = true;
                    }
                }
            }
            if (granted) {
                callback.onPermissionGranted(true);
            } else {
                callback.onPermissionDenied(neverAsk);
            }
        }

        //EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @AfterPermissionGranted(PERMISSION_REQUEST_CODE)
    private void requestPermissions() {
        // Asks for camera, storage and phone state at startup unless all are held; after a full
        // grant under PERMISSION_REQUEST_CODE the annotation makes EasyPermissions call this
        // again, and the check then passes.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            EasyPermissions.requestPermissions(this, "示例应用使用过程中需要您授权权限", PERMISSION_REQUEST_CODE, perms);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper held in the static field at the moment this instance is destroyed.
        authHelper.onDestroy();
    }
}
