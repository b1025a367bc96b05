/*
 * Shows the screen for a user's bound doctor. During init it reads the doctor id, bind status,
 * record id and follow id from the launching intent, requests doctor info from
 * api/v1/user/doctor/info, and marks a message read when a record id is present. refreshBindState
 * then uses either the intent's bind status or the feed's is_bind code to choose which of three
 * layouts is visible, and for some states it adds an AddMyDoctorFragment to the content container.
 * onResume reloads the doctor info when the static needRefresh flag is 1 and registers the
 * activity on the default EventBus. A "refresh_doctor_qa" event reloads the fragment's list,
 * onStop cancels pending HTTP requests, and onDestroy unregisters from the bus.
 */
package cn.velrenex.ui.activity.advisory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrenex.R;
import cn.velrenex.dao.ActionItem;
import cn.velrenex.dao.NewDoctorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.MyDoctorFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.ui.fragment.advisory.AddMyDoctorFragment;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.common.ui.view.dialog.ActionSheetDialog;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.widget.eventbus.VelrenexEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 我的医生
 */
public class AddMyDoctorActivity extends BaseSwipeBackActivity {

    /**
     * Keys for extras that callers put into the launching intent. doInitViews reads the doc id,
     * bind status, record id and follow id.
     */
    public static final String EXTRA_ID = "_id";
    public static final String EXTRA_BIND_DOC_ID = "bind_doc_id";
    public static final String EXTRA_IS_BAND = "is_band";
    public static final String EXTRA_FOLLOW_ID = "follow_id";
    public static final String EXTRA_CHAT_ID = "chat_id";

    public static final int REQUEST_CODE_BIND = 5;
    public static final int REQUEST_CODE_UNBIND = 6;

    /**
     * Points to the most recently initialised instance and is assigned in init.
     */
    public static AddMyDoctorActivity instance = null;

    /**
     * Read by onResume, where only the value 1 triggers a reload of doctor info. This class never
     * resets it, so it keeps its value until other code changes it.
     */
    public static int needRefresh = 0;

    private ImageView leftButton;
    ImageView rightButton;

    ActionSheetDialog actionSheet;
    private ConfirmDialog dialog;

    AddMyDoctorActivity activity;

    private LinearLayout scanLayout, inputIdLayout, contentLayout;
    private RelativeLayout bindLayout, unbindLayout, headerLayout;
    private SimpleDraweeView doctorIcon;
    private TextView doctorNameText, doctorPositionText, doctorDepartmentText, doctorTechnicalText;
    private TextView bindBottomText;
    private LinearLayout bindBottomLayout;
    /**
     * Overwritten in doInitViews by getStringExtra, which yields null when the extra is absent.
     * That null is then sent as the doctor_id parameter.
     */
    private String doctorId = "";

    BaseFeed baseFeed;

    MyDoctorFeed doctorFeed;
    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    int selectedIndex = -1;
    /**
     * Stays -1 when the launching intent carries no bind-status extra. The value 3 sends
     * refreshBindState straight to the fragment path.
     */
    private int bindStatus = -1;
    private AddMyDoctorFragment fragment = null;
    int followId;
    private String recordId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.add_doctor_layout;
    }

    /**
     * activity must be assigned first, because loadDoctorInfo (called from doInitViews) and
     * initActionSheet both pass it as the context.
     */
    @Override
    protected void init() {
        activity = this;
        instance = this;
        doInitViews();
        initActionSheet();
    }

    @Override
    protected void onBundleReady(Bundle savedInstanceState) {
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return false;
    }


    /**
     * The doctor info request starts before recordId is read. markMessageRead is therefore only
     * reached after recordId has been assigned just below it.
     */
    private void doInitViews() {

        doctorId = getIntent().getStringExtra(EXTRA_BIND_DOC_ID);
        bindStatus = getIntent().getIntExtra(EXTRA_IS_BAND, -1);
        bindLayout = (RelativeLayout) findViewById(R.id.bind_layout);
        unbindLayout = (RelativeLayout) findViewById(R.id.unbind_layout);
        contentLayout = (LinearLayout) findViewById(R.id.suizhen_content_layout);
        leftButton = (ImageView) findViewById(R.id.start_left_btn);
        leftButton.setOnClickListener(new BackClickListener(this));

        headerLayout = (RelativeLayout) findViewById(R.id.mybind_doctor_header_layout);
        headerLayout.setOnClickListener(new HeaderClickListener(this));

        bindBottomLayout = (LinearLayout) findViewById(R.id.bind_bottom_layout);
        doctorIcon = (SimpleDraweeView) findViewById(R.id.doctor_icon);
        doctorNameText = (TextView) findViewById(R.id.doctor_name_text);
        doctorPositionText = (TextView) findViewById(R.id.doctor_positional_text);
        doctorTechnicalText = (TextView) findViewById(R.id.doctor_technical);
        doctorDepartmentText = (TextView) findViewById(R.id.doctor_keshi);
        bindBottomText = (TextView) findViewById(R.id.bind_bottom_text);
        scanLayout = (LinearLayout) findViewById(R.id.saoyisao_layout);
        scanLayout.setOnClickListener(new ScanClickListener(this));
        rightButton = (ImageView) findViewById(R.id.start_right);
        rightButton.setOnClickListener(new RightClickListener(this));
        inputIdLayout = (LinearLayout) findViewById(R.id.bianhao_input_layout);
        inputIdLayout.setOnClickListener(new InputIdClickListener(this));
        loadDoctorInfo();

        recordId = getIntent().getStringExtra(EXTRA_ID);
        followId = getIntent().getIntExtra(EXTRA_FOLLOW_ID, 0);

        // TextUtils.isEmpty is true for both null and "", so a missing extra skips the read call.
        if (!TextUtils.isEmpty(recordId)) {
            markMessageRead();
        }

    }

    /**
     * Field initialisers run before init, so this listener already exists when initActionSheet
     * attaches it.
     */
    ActionSheetDialog.OnItemClickListener onItemClickListener = new ActionSheetItemListener(this);
    private Handler handler = new DoctorHandler(this);

    /**
     * Sends the stored access token (default "" if none is saved), the record id and the type
     * "doctor". The response is parsed as a plain BaseFeed.
     */
    private void markMessageRead() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken", ""));
        params.put("obj_id", recordId + "");
        params.put("type", "doctor");
        HttpClient.HttpRequest.request(BaseFeed.class, activity, HttpClient.HttpRequest.buildUrl("api/v1/user/msgRead"), params,
                new MsgReadCallback(this));
    }

    /**
     * The response is parsed into MyDoctorFeed and handed to DoctorInfoCallback. doctorId can be
     * null here if the intent lacked the extra.
     */
    private void loadDoctorInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", UserPrefs.getString(activity, "user_accesstoken",
                ""));
        params.put("doctor_id", doctorId);
        HttpClient.HttpRequest.request(MyDoctorFeed.class, activity,
                HttpClient.HttpRequest.buildUrl("api/v1/user/doctor/info"), params,
                new DoctorInfoCallback(this));
    }


    /**
     * When the intent supplied 3, this branch ignores the feed's is_bind and reads doctorFeed.data
     * without a check. doctorFeed must therefore be set before this path runs.
     */
    final void refreshBindState() {
        if (bindStatus == 3) {
            unbindLayout.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            fragment = AddMyDoctorFragment.newInstance(doctorFeed.data, bindStatus);
            fragmentManager = getSupportFragmentManager();
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.suizhen_content_layout, fragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {

            // The other path stops early if the activity is finishing or no doctor data has
            // arrived yet.
            if (isFinishing())
                return;

            if (doctorFeed == null || doctorFeed.data == null)
                return;

            // Example: is_bind 0, 2 or 3 shows the unbind layout. 4 fills the bind card. 1 adds
            // the fragment with status 1. Any other code leaves every visibility unchanged.
            switch (doctorFeed.is_bind) {
                case 0:
                case 2:
                case 3:
                    bindLayout.setVisibility(View.GONE);
                    unbindLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    bindLayout.setVisibility(View.VISIBLE);
                    NewDoctorBean doctorBean = doctorFeed.data;
                    doctorNameText.setText(doctorBean.doct_name);
                    doctorPositionText.setText(doctorBean.doct_pro);
                    doctorTechnicalText.setText(doctorBean.doct_info);
                    doctorDepartmentText.setText(doctorBean.doct_ground);

                    // The avatar is only set for a non-empty URL, so Uri.parse never receives null
                    // or "".
                    if (!TextUtils.isEmpty(doctorBean.doct_avatar)) {
                        doctorIcon.setImageURI(Uri.parse(doctorBean.doct_avatar));
                    }


                    unbindLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    bindBottomLayout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    unbindLayout.setVisibility(View.GONE);
                    bindLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);
                    fragment = AddMyDoctorFragment.newInstance(doctorFeed.data, 1);
                    fragmentManager = getSupportFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.suizhen_content_layout, fragment);
                    // commitAllowingStateLoss lets the transaction commit even after the
                    // activity's state has been saved, for example when the response arrives while
                    // the activity is in the background.
                    fragmentTransaction.commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Dismisses any existing sheet so that a repeated call replaces it instead of leaving two. The
     * two actions are added in display order.
     */
    public void initActionSheet() {
        if (actionSheet != null) {
            actionSheet.dismiss();
            actionSheet = null;
        }
        actionSheet = new ActionSheetDialog(activity);
        actionSheet.setOnItemClickListener(onItemClickListener);
        actionSheet.addAction(new ActionItem(this, "医生信息"));
        actionSheet.addAction(new ActionItem(this, "完善病历"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Uses the static flag, so code elsewhere can request a reload that happens when the user
        // returns to this screen.
        if (needRefresh == 1) {
            loadDoctorInfo();
        }
        // onResume runs on every return to the foreground. Checking isRegistered first avoids a
        // second register call, which EventBus rejects for an already-registered subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * By EventBus naming convention, this method receives VelrenexEvent on the main thread. It
     * resets the fragment's page counter to 0 before asking for list page 1. It does nothing until
     * a fragment has been added.
     */
    public void onEventMainThread(VelrenexEvent event) {
        if ("refresh_doctor_qa".equals(event.getType())) {
            if (fragment != null) {
                fragment.mCurrentPage = 0;
                fragment.loadTalkList(1);
            }
        }
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests for this activity once it is no longer visible. Reloading on
        // return happens only when needRefresh is 1.
        HttpClient.HttpRequest.cancelRequests(this, this);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // The matching unregister for the registration in onResume. The isRegistered guard skips
        // it if registration never happened.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {

    }
}
