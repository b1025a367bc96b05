/*
 * Hosts a two-page tabbed screen: a web-based record page (BingliFragment) and a report page. The
 * mode (add, edit or view) and the doctor come from intent extras. The activity owns the title-bar
 * buttons and the handler, while the fragment drives the web page. A save starts here through
 * sendData and ends when the fragment posts MSG_FINISH or MSG_REFRESH back to the handler. The
 * pager adapter keeps bingliFragment pointing at whichever page-0 fragment is attached, and both
 * the save and resume paths reach the web page through that field.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.ui.activity.base.BaseTitleActivity;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.view.dialog.ConfirmDialog;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.interfaceadapter.OnPageChangeListenerAdapter;
import cn.velrenex.ui.fragment.my.BingliFragment;
import cn.velrenex.ui.fragment.my.MedicalReportFragment;
import cn.velrenex.util.PrefUtils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MineBingliAcitivity extends BaseTitleActivity {

    /**
     * Intent extra keys read in initIntentData; the fragment reuses the two doctor keys when it
     * opens the advisory screen.
     */
    public static final String FROM_FLAG_EXTRA = "bl_from_flag";
    public static final String DOCTOR_ID_EXTRA = "doctor_id";
    public static final String DOCTOR_NAME_EXTRA = "doctor_name";
    private int fromFlag = 0;
    private BingliFragment bingliFragment;
    /**
     * Values of FROM_FLAG_EXTRA; any other value, including the default 0, falls to the view-mode
     * branches.
     */
    public static final int FROM_ADD = 1;
    public static final int FROM_VIEW = 2;
    public static final int FROM_EDIT = 3;
    /**
     * Handler message codes; BingliFragment sends the same numbers from its own private constants,
     * so the two pairs must stay equal.
     */
    public static final int MSG_FINISH = 3;
    public static final int MSG_REFRESH = 5;
    /**
     * Set when a save is sent and cleared on MSG_FINISH, so repeated taps, or a confirm while a
     * save is pending, send the data only once.
     */
    public boolean isSaving = false;
    /**
     * Static, so one value is shared across instances; initViews resets it to false each time the
     * screen is built, and the back key and left title buttons consult it before leaving.
     */
    public static boolean hasUnsavedChanges = false;
    ConfirmDialog dialog;
    private String doctorId = "";
    private String doctorName = "";

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager view_pager;

    /**
     * Built while the activity is constructed on the main thread, so messages the fragment sends
     * are handled there. MSG_FINISH ends the save, stops the fragment's loading indicator and
     * closes the screen; MSG_REFRESH only stops the indicator.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH:
                    isSaving = false;
                    if (bingliFragment != null) {
                        bingliFragment.notifyFinish();
                    }
                    finish();
                    break;
                case MSG_REFRESH:
                    if (bingliFragment != null) {
                        bingliFragment.notifyFinish();
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingli_layout;
    }

    @Override
    protected void initBundle(Bundle bundle) {

    }

    @Override
    protected View getEmptyView() {
        return null;
    }

    @Override
    protected void initViews() {
        hasUnsavedChanges = false;
        // The adapter is set first because the tab strip builds its tabs from the pager's adapter
        // when it is linked.
        SamplePagerAdapter adapter = new SamplePagerAdapter(getSupportFragmentManager());
        view_pager.setAdapter(adapter);
        mt_title.setViewPager(view_pager);
        // getItem reads fromFlag, doctorId and doctorName when it builds page 0, so they need to
        // be set before the pager creates its fragments.
        initIntentData();
    }

    private void initIntentData() {
        fromFlag = getIntent().getIntExtra(FROM_FLAG_EXTRA, 0);
        // getStringExtra gives null when an extra is absent, which replaces the empty-string
        // defaults.
        doctorId = getIntent().getStringExtra(DOCTOR_ID_EXTRA);
        doctorName = getIntent().getStringExtra(DOCTOR_NAME_EXTRA);
        mt_title.setOnPageChangeListener(new OnPageChangeListenerAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Page 1 is the report page; every other position counts as the record page and
                // brings the right-side text back.
                if (position == 1) {
                    onReportPageSelected();
                } else {
                    onBingliPageSelected();
                }
            }
        });
        // Add and edit modes show a right-side text button in pink2; view mode only sets the
        // title.
        switch (fromFlag) {
            case FROM_ADD:
                if (PrefUtils.getUserStage(context) == 4) {
                    setTitleText("");
                } else {
                    setTitleText("");
                }
                setRightText("");
                setRightTextColor(getResources().getColor(R.color.pink2));
                break;
            case FROM_EDIT:
                if (PrefUtils.getUserStage(context) == 4) {
                    setTitleText("");
                } else {
                    setTitleText("");
                }
                setRightText("");
                setRightTextColor(getResources().getColor(R.color.pink2));
                break;
            default:
                setTitleText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Starts a save unless one is pending; the screen closes later, when the fragment
            // reports completion through MSG_FINISH. bingliFragment must already be attached here.
            case R.id.right_btn2:
                if (!isSaving) {
                    isSaving = true;
                    bingliFragment.sendData();
                }
                break;
            // Both left title controls behave like the back key in onKeyDown.
            case R.id.left_btn:
            case R.id.left_btn_layout:
                if (hasUnsavedChanges) {
                    confirmExit();
                } else {
                    finish();
                }
                break;
        }
    }

    private void confirmExit() {
        // Only add and edit modes can save, so view mode closes without asking.
        if (fromFlag == FROM_ADD || fromFlag == FROM_EDIT) {
            //弹出保存对话框，由用户示意是否需要保存
            dialog = new ConfirmDialog(context) {
                @Override
                public void onConfirm() {
                    // Confirm dismisses the dialog and starts the same guarded save as the right
                    // button; finishing is left to MSG_FINISH.
                    if (dialog != null) {
                        dialog.dismiss();
                        if (!isSaving) {
                            isSaving = true;
                            bingliFragment.sendData();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel closes the screen without saving.
                    if (dialog != null) {
                        dialog.dismiss();
                        finish();
                    }
                }
            };
            dialog.setMessage("\u662f\u5426\u4fdd\u5b58\u75c5\u53f2\uff1f");
            dialog.setConfirmText("");
            dialog.setCancelText("");
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the dialog decides; otherwise the base class
        // handles it as usual.
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges) {
                confirmExit();
                ret = true;
            }
        }
        if (ret == false)
            ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
        // The fragment sets needsRefresh when its add button opens another screen, so coming back
        // reloads the web content once and clears the flag.
        if (bingliFragment != null) {
            if (bingliFragment.needsRefresh) {
                bingliFragment.needsRefresh = false;
                bingliFragment.refreshWebView();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Two fixed pages whose count follows the titles array: position 0 builds the record fragment
     * with the mode and doctor, and any other position builds a new MedicalReportFragment.
     */
    public class SamplePagerAdapter extends FragmentPagerAdapter {

        private final String titles[] = new String[]{"",
                ""};

        private final ArrayList<String> titleList = new ArrayList<>();

        public SamplePagerAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < titles.length; i++) {
                titleList.add(titles[i]);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public int getCount() {
            return titleList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so the field follows them.
            Object item = super.instantiateItem(container, position);
            if (position == 0)
                bingliFragment = (BingliFragment) item;
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            BaseHaoFragment baseFragment = null;
            switch (position) {
                case 0:
                    // Passing this activity lets the fragment post to handler; the other values
                    // are kept in the fragment's arguments.
                    bingliFragment = BingliFragment.newInstance(
                            MineBingliAcitivity.this, fromFlag, doctorId, doctorName);
                    baseFragment = bingliFragment;
                    break;
                case 1:
                    baseFragment = MedicalReportFragment.newInstance();
                    break;
                default:
                    baseFragment = MedicalReportFragment.newInstance();
                    break;

            }
            return baseFragment;
        }
    }

    /**
     * 报告页没有保存按钮
     */
    private void onReportPageSelected() {
        hideRightText();
    }

    private void onBingliPageSelected() {
        showRightText();
    }
}
