/*
 * Shows a grid of tools and sends each tap to a screen, web page, mini program or dialog. On every
 * resume initData disables the five treatment-stage buttons and requests the user's course and the
 * flow configuration. The course response re-enables those buttons and stores the course id in
 * preferences, while a successful configuration load caches its JSON and requests the course
 * again. onViewClicked reads that cached configuration and the last course feed. With no known
 * course id it opens a course dialog whose confirm posts through submitTubePeriod and reloads the
 * course; otherwise it opens the stage or cost screen. The intercourse-time entry writes or clears
 * today's type-7 daily record and can sync it to the system calendar.
 */
package cn.velrenex.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseSwipeBackCompatActivity;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.AnalyticsUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.feed.TubePlashFeed;
import cn.velrenex.ui.activity.advisory.DiseaseAssessmentActivity;
import cn.velrenex.ui.activity.group.HaoyunDiaryActivity;
import cn.velrenex.ui.activity.home.chart.BBTActivity;
import cn.velrenex.ui.activity.home.tubebaby.TubeBabyMoneyActivity;
import cn.velrenex.ui.activity.home.tubebaby.TubeStageHomeActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.WeChatHelper;
import cn.velrenex.view.dialog.TubePeriodDialog;
import cn.velrenex.view.dialog.ListDialog;
import cn.velrenex.widget.calendar.HyCalendarActivity;
import cn.velrenex.widget.calendar.calutil.CalendarSyncUtil;
import cn.velrenex.widget.calendar.calutil.DailyRecordDb;
import cn.velrenex.widget.calendar.widget.RecordItemLayout;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * context, resources, hostActivity and the toast, loading and network-error helpers used below are
 * not declared here and come from the BaseSwipeBackCompatActivity hierarchy.
 */
public class HomeToolActivity extends BaseSwipeBackCompatActivity {
    /**
     * The five stage buttons are fields because initData and loadTubePeriod toggle their
     * clickability; other tool ids are click targets only.
     */
    @Bind(R.id.rb_tool_jiandang)
    RadioButton rbToolJiandang;
    @Bind(R.id.rb_tool_cupai)
    RadioButton rbToolCupai;
    @Bind(R.id.rb_tool_quluan)
    RadioButton rbToolQuluan;
    @Bind(R.id.rb_tool_yizhi)
    RadioButton rbToolYizhi;
    @Bind(R.id.rb_tool_baotai)
    RadioButton rbToolBaotai;
    /**
     * Handed to the base class through getScrollableView.
     */
    @Bind(R.id.sv_tools)
    ScrollView svTools;

    public static final String TAG = "HomeToolActivity";

    /**
     * Course id taken from tubePlashFeed on a stage or cost tap. It starts empty and is only
     * overwritten with a non-null id, so once set it is not cleared by a later feed without one.
     * Empty routes those taps to the course dialog.
     */
    private String tubeId = "";

    /**
     * Last course response; replaced on each success callback, even by null, and left as is by
     * failures and errors.
     */
    private TubePlashFeed tubePlashFeed;
    /**
     * Created on the first tap that needs it and reused afterwards, so confirms and hospital
     * events go to that one instance.
     */
    private TubePeriodDialog tubePeriodDialog;

    /**
     * True while an add-course request is pending; every callback of that request resets it.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the @Bind fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_tool_activity;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {

    }

    /**
     * Runs from onResume, so each return to this screen disables the stage buttons and sends both
     * requests again. The two requests do not wait on each other.
     */
    @Override
    protected void initData() {
        // 疗程数据加载完成前禁用试管阶段入口
        rbToolJiandang.setClickable(false);
        rbToolCupai.setClickable(false);
        rbToolQuluan.setClickable(false);
        rbToolYizhi.setClickable(false);
        rbToolBaotai.setClickable(false);
        // The buttons are re-enabled only on loadTubePeriod's success path; with no connection
        // both loaders just toast, so they stay disabled.
        loadTubePeriod();
        loadTubeConfig();
    }

    /**
     * 获得试管疗程数据
     */
    private void loadTubePeriod() {
        // Without a connection nothing is requested and the buttons keep their current state.
        if (!NetworkUtil.isConnected(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        // The access token is the only parameter; if none is stored an empty string is sent.
        objectObjectHashMap.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        RequestManager.requestWithParams(TubePlashFeed.class, hostActivity, UrlBuilder.buildUrl("api/new/bingcheng/tubeperiod_new", new String[0]), objectObjectHashMap, "HomeToolActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                // Stored before the null check, so even a null response replaces the earlier feed.
                tubePlashFeed = (TubePlashFeed) baseFeed;
                // With no feed or no data this returns early: the stage buttons stay unclickable
                // and tube_take_begin keeps its old value.
                if (tubePlashFeed == null || tubePlashFeed.data == null) {
                    return;
                }
                if (tubePlashFeed != null && tubePlashFeed.data != null) {
                    // tube_take_begin mirrors the course id: the id when present, an empty string
                    // when it is empty or null.
                    if (!TextUtils.isEmpty(tubePlashFeed.data._id)) {
                        UserPrefs2.putString(context, "tube_take_begin", tubePlashFeed.data._id);
                    } else {
                        UserPrefs2.putString(context, "tube_take_begin", "");
                    }
                }
                // Reached only with non-null data, so the buttons become tappable once any course
                // response arrives, even one with no course id.
                rbToolJiandang.setClickable(true);
                rbToolCupai.setClickable(true);
                rbToolQuluan.setClickable(true);
                rbToolYizhi.setClickable(true);
                rbToolBaotai.setClickable(true);
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
                // The retry action reloads both the course and the configuration, the same pair
                // initData starts.
                showNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTubePeriod();
                        loadTubeConfig();
                    }
                });
                // Failure clears the stored course id in preferences, while the tubeId field keeps
                // any earlier value.
                UserPrefs2.putString(context, "tube_take_begin", "");
            }

            @Override
            public void onError(VolleyError error) {
                showNetError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadTubePeriod();
                        loadTubeConfig();
                    }
                });
                // Network errors clear the stored course id the same way as server failures.
                UserPrefs2.putString(context, "tube_take_begin", "");
            }
        });
    }

    /**
     * 请求试管流程
     */
    private void loadTubeConfig() {
        if (!NetworkUtil.isConnected(context)) {
            showToast(resources.getString(R.string.no_net_connet));
            return;
        }
        // Fetches a fixed configuration resource with no parameters, parsed into TubeConfigFeed.
        RequestManager.request(TubeConfigFeed.class, hostActivity, "http://s.app.example/public/app/res/shiguan_flow.json", "HomeToolActivity", new ResponseCallback() {

            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                TubeConfigFeed feed = (TubeConfigFeed) baseFeed;
                if (feed != null) {
                    AnalyticsUtil.recordEvent(context, AnalyticsUtil.EVENT_TUBE_FLOW);
                    // The whole feed is cached as JSON in preferences; onViewClicked reads a
                    // configuration back through UserPrefs2.getTubeConfig before acting.
                    UserPrefs2.putString(context, "tube_config_info", JsonUtil.toJson(feed));
                    // A successful configuration load requests the course again, so on each resume
                    // the course endpoint is normally called twice, once from initData and once
                    // here.
                    loadTubePeriod();
                }
            }

            // Failures and errors are ignored: no toast, no retry, and any configuration cached
            // earlier stays in place.
            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The base class treats this scroll view as the screen's scrollable content.
     */
    @Override
    protected View getScrollableView() {
        return svTools;
    }

    /**
     * One handler for every clickable id wired in the view binder; it branches on view.getId(),
     * and an id without a case reaches default and does nothing.
     */
    @OnClick({R.id.left_btn, R.id.rb_tool_jiandang, R.id.rb_tool_cupai, R.id.rb_tool_quluan, R.id.rb_tool_yizhi,
            R.id.rb_tool_baotai, R.id.rb_tool_calendar, R.id.rb_tool_huayandan, R.id.rb_tool_measure,
            R.id.rb_tool_haoyunbaodian, R.id.rb_tool_jichutiwen, R.id.rb_tool_pailuanshizhi, R.id.rb_tool_bchaocepai,
            R.id.rb_tool_aiaishiguang, R.id.rb_tool_haoyundaka, R.id.rb_tool_zhenliaojilu, R.id.rb_tool_shiguanriji,
            R.id.rb_tool_shiguanfeiyong, R.id.rb_tool_baby_haoyundaka, R.id.rb_tool_pregnant_calendar,
            R.id.rb_tool_pregnant_huaiyunbaodian, R.id.rb_tool_pregnant_zhenliaojilu, R.id.rb_tool_pregnant_haoyundaka,
            R.id.layout_tool_pregnancy, R.id.layout_test_tube_knowledge})
    public void onViewClicked(View view) {
        // Read afresh on each tap, so the latest cached configuration is used; stage and cost
        // branches open their screens only when its data is non-null and otherwise ask the user to
        // retry later.
        TubeConfigFeed parse = UserPrefs2.getTubeConfig(context);
        switch (view.getId()) {
            // Three check-in entries share one analytics event and the same course screen.
            case R.id.rb_tool_haoyundaka:
            case R.id.rb_tool_pregnant_haoyundaka:
            case R.id.rb_tool_baby_haoyundaka:
                MobclickAgent.onEvent(context, "pregnant_punch");
                startActivity(new Intent(context, UserCourseActivity.class));
                break;
            // Both knowledge layouts open the same list page in the in-app web view with title and
            // share button shown.
            case R.id.layout_tool_pregnancy:
            case R.id.layout_test_tube_knowledge:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://m.app.example/moke_list");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                startActivity(intent);
                break;
            case R.id.rb_tool_zhenliaojilu:
            case R.id.rb_tool_pregnant_zhenliaojilu:
                MobclickAgent.onEvent(context, "click_bingcheng");
                startActivity(new Intent(context, TianJiaBingChengActivity.class));
                break;
            // Stage branch: needs a connection, takes the course id from the last feed, shows the
            // course dialog when no id is known, and otherwise opens TubeStageHomeActivity at
            // stage index 0; cupai, quluan, yizhi and baotai repeat this with 1 to 4.
            case R.id.rb_tool_jiandang:
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // A null id leaves tubeId at its previous value instead of clearing it.
                if (tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                // Example: a feed whose data has a null _id, before any id was seen, leaves tubeId
                // empty, so the dialog opens instead of the stage screen.
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        // The confirm hands the filled-in bean and the dialog itself to
                        // submitTubePeriod, which dismisses the dialog on success.
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent1 = new Intent(context, TubeStageHomeActivity.class);
                        intent1.putExtra(TubeStageHomeActivity.EXTRA_STAGE, 0);
                        startActivity(intent1);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }
                break;
            // Same flow as jiandang, opening stage index 1.
            case R.id.rb_tool_cupai:
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent1 = new Intent(context, TubeStageHomeActivity.class);
                        intent1.putExtra(TubeStageHomeActivity.EXTRA_STAGE, 1);
                        startActivity(intent1);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }
                break;
            // Same flow, stage index 2.
            case R.id.rb_tool_quluan:
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent1 = new Intent(context, TubeStageHomeActivity.class);
                        intent1.putExtra(TubeStageHomeActivity.EXTRA_STAGE, 2);
                        startActivity(intent1);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }
                break;
            // Same flow, stage index 3.
            case R.id.rb_tool_yizhi:
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent1 = new Intent(context, TubeStageHomeActivity.class);
                        intent1.putExtra(TubeStageHomeActivity.EXTRA_STAGE, 3);
                        startActivity(intent1);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }
                break;
            // Same flow, stage index 4.
            case R.id.rb_tool_baotai:
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                if (tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent1 = new Intent(context, TubeStageHomeActivity.class);
                        intent1.putExtra(TubeStageHomeActivity.EXTRA_STAGE, 4);
                        startActivity(intent1);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }
                break;
            // The back button closes this screen.
            case R.id.left_btn:
                finish();
                break;
            case R.id.rb_tool_calendar:
            case R.id.rb_tool_pregnant_calendar:
                // 调取日历
                startActivity(new Intent(this, HyCalendarActivity.class));
                break;
            case R.id.rb_tool_huayandan:
                //启用化验单小程序
                WeChatHelper.openMiniProgram(context, "YOUR_MINI_PROGRAM_ID", "pages/laboratory/laboratory");
                break;
            case R.id.rb_tool_measure:
                // 评估
                startActivity(new Intent(context, DiseaseAssessmentActivity.class));
                break;
            case R.id.rb_tool_haoyunbaodian:
            case R.id.rb_tool_pregnant_huaiyunbaodian:
                // 好孕宝典
                startActivity(new Intent(context, KepuActivity.class));
                break;
            case R.id.rb_tool_jichutiwen:
                //体温
                StatisticsUtil.onEvent(context, "home_top_byvp", "体温");
                Intent bbtIntent = new Intent(context, BBTActivity.class);
                // EXTRA_FROM tells the target screen this entry came from the home page.
                bbtIntent.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                startActivity(bbtIntent);
                break;
            case R.id.rb_tool_pailuanshizhi:
                //排卵试纸
                StatisticsUtil.onEvent(context, "home_top_byvp", "排卵试纸");
                Intent intent2 = new Intent(context, OvulationTestPaperActivity.class);
                intent2.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                startActivity(intent2);
                break;
            case R.id.rb_tool_bchaocepai:
                //B超测排
                StatisticsUtil.onEvent(context, "home_top_byvp", "B超测排");
                Intent intent1 = new Intent(context, BUltrasonicActivity.class);
                intent1.putExtra(BaseAppCompatActivity.EXTRA_FROM, "首页");
                startActivity(intent1);
                break;
            case R.id.rb_tool_aiaishiguang:
                //爱爱时光
                showContraceptionDialog("爱爱时光");
                break;
            case R.id.rb_tool_shiguanriji:
                //试管日记
                MobclickAgent.onEvent(context, "click_quan_diary");
                Intent intent4 = new Intent(context, HaoyunDiaryActivity.class);
                // Started through context; two separate analytics events are sent for this tap.
                context.startActivity(intent4);
                StatisticsUtil.onEvent(context, "group_topbtn_click", "好孕日记");
                break;
            case R.id.rb_tool_shiguanfeiyong:
                //试管费用
                if (!NetworkUtil.isConnected(context)) {
                    showToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                // With a known course id and a loaded configuration this opens the cost screen;
                // without an id it shows the same course dialog as the stage branches.
                if (tubePlashFeed != null && tubePlashFeed.data != null && tubePlashFeed.data._id != null) {
                    tubeId = tubePlashFeed.data._id;
                }
                if (tubeId.equals("")) {
                    if (tubePeriodDialog == null) {
                        tubePeriodDialog = new TubePeriodDialog(this) {
                            @Override
                            public void onConfirm(TubePeriodDialogBean bean) {
                                submitTubePeriod(bean, tubePeriodDialog);
                            }
                        };
                    }
                    tubePeriodDialog.show();
                } else {
                    if (parse.data != null) {
                        Intent intent3 = new Intent(context, TubeBabyMoneyActivity.class);
                        startActivity(intent3);
                    } else {
                        showToast("请稍后重试哦~");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 提交疗程数据
     */
    public void submitTubePeriod(TubePeriodDialogBean bean, final TubePeriodDialog tubeDialog) {
        // A second confirm while a request is pending only shows a wait message and sends nothing.
        if (submitting) {
            dismissLoading();
            showToast("提交中。。。请稍后。。。");
            return;
        }
        submitting = true;
        dismissLoading();
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("accesstoken", UserPrefs2.getString(context, "user_accesstoken", ""));
        // experience_phase is the period number turned into a string; the other fields are passed
        // exactly as the bean returns them.
        objectObjectHashMap.put("experience_phase", bean.getPeriod_num() + "");
        objectObjectHashMap.put("stage_id", bean.getStage_id());
        objectObjectHashMap.put("now_stage", bean.getStage());
        objectObjectHashMap.put("hospital_name", bean.getHospital());
        objectObjectHashMap.put("hospital_id", bean.getHospital_id());
        objectObjectHashMap.put("province", bean.getProvince());
        objectObjectHashMap.put("city", bean.getCity());
        RequestManager.requestWithParams(BaseFeed.class, hostActivity, UrlBuilder.buildUrl("api/new/bingcheng/add_tubebaby_period", new String[0]), objectObjectHashMap, "HomeToolActivity", new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                submitting = false;
                // The server's message, when non-empty, is shown on success and failure alike.
                if (!TextUtils.isEmpty(baseFeed.msg))
                    showToast(baseFeed.msg);
                if (tubeDialog != null) {
                    tubeDialog.dismiss();
                }
                dismissLoading();
                loadTubePeriod();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T baseFeed) {
                // On failure the dialog stays open, so the user can change the input and confirm
                // again.
                submitting = false;
                if (!TextUtils.isEmpty(baseFeed.msg))
                    showToast(baseFeed.msg);
            }

            @Override
            public void onError(VolleyError error) {
                // Network errors show a generic message; clearing submitting allows another
                // attempt.
                submitting = false;
                showToast("请求失败，请重试");
            }
        });
    }

    private void showContraceptionDialog(String dialogTitle) {
        // The chosen label text itself becomes the saved record value.
        final String[] items = new String[]{"无措施", "避孕套", "避孕药", "体外排精"};

        ListDialog listDialog = null;
        listDialog = new ListDialog(context,
                TextUtils.isEmpty(dialogTitle) ? "爱爱时光" : dialogTitle,
                items,
                true) {
            @Override
            public void onItemSelected(int position) {
                // position is taken as one-based: position 1 saves items[0]. Records are daily
                // type 7, with the record id looked up under the key tongfang.
                saveDailyRecord(items[position - 1], 7, "tongfang");
            }

            @Override
            public void onClear() {
                // Clearing removes every type-7 record for today.
                clearDailyRecords(7);

            }
        };
        listDialog.show();
    }

    /**
     * Keeps one record of dailyType for today: an existing one is overwritten, duplicates are
     * collapsed, and a missing one is created. Example with three matching rows: the first gets
     * the new value, all three are deleted, and that first one is inserted again, leaving one.
     */
    private void saveDailyRecord(String value, int dailyType, String key) {
        List<DailyRecord> dailyRecordList_Current = DailyRecordDb.queryRecords(context, AppUtil.getTodayDate(), dailyType);
        if (!AppUtil.isEmpty(dailyRecordList_Current)) {
            DailyRecord currentRecord = dailyRecordList_Current.get(0);
            currentRecord.setRecord_id(DailyRecordDb.getRecordId(context, key));
            currentRecord.setVal(value);
            currentRecord.setServer_id("");
            if (dailyRecordList_Current.size() > 1) {
                DailyRecordDb.deleteRecords(context, dailyRecordList_Current);
                DailyRecordDb.insertRecord(context, currentRecord);
            } else {
                DailyRecordDb.updateRecord(context, currentRecord);
            }
        } else {
            DailyRecord dailyRecord = new DailyRecord();
            dailyRecord.setVal(value);
            dailyRecord.setType(dailyType);
            dailyRecord.setRecord_id(DailyRecordDb.getRecordId(context, key));
            // year_mouth is set only when today's date splits into exactly three dash-separated
            // parts, from the first two; otherwise it stays unset.
            String[] splits = AppUtil.getTodayDate().split("-");
            if (splits != null
                    && splits.length == 3) {
                dailyRecord.setYear_mouth(splits[0] + "-" + splits[1]);
            }
            dailyRecord.setRecord_date(AppUtil.getTodayDate());
            // The user id falls back to an empty string when none is stored.
            dailyRecord.setUser_id(UserPrefs2.getString(context, "user_id", ""));
            DailyRecordDb.insertRecord(context, dailyRecord);
        }
        // Sync reads the store again after the write and sends only the first matching record to
        // the calendar.
        if (AppUtil.isCalendarSyncEnabled(context)) {
            dailyRecordList_Current = DailyRecordDb.queryRecords(context.getApplicationContext(), AppUtil.getTodayDate(), dailyType);
            if (!AppUtil.isEmpty(dailyRecordList_Current)) {
                // 同步系统日历
                List<DailyRecord> singleRecordList = new ArrayList<>();
                singleRecordList.add(dailyRecordList_Current.get(0));
                // When several rows still match, all of them are deleted from the store before the
                // first is synced; a single match is synced without deletion.
                if (dailyRecordList_Current.size() > 1) {
                    DailyRecordDb.deleteRecords(context.getApplicationContext(), dailyRecordList_Current);
                    CalendarSyncUtil.syncRecords(context.getApplicationContext(), singleRecordList);
                } else {
                    CalendarSyncUtil.syncRecords(context.getApplicationContext(), singleRecordList);
                }
            }
        }
    }

    /**
     * Runs on the main thread for each HospitalBean posted on the event bus and passes it to the
     * course dialog; if that dialog was never created the event is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        if (tubePeriodDialog != null) {
            tubePeriodDialog.onHospitalSelected(bean);
        }
    }

    /**
     * Deletes each non-null record of dailyType for today one at a time; the callback supplies
     * today's date and ignores change and open notifications.
     */
    private void clearDailyRecords(int dailyType) {
        List<DailyRecord> dailyRecordList_Current = DailyRecordDb.queryRecords(context.getApplicationContext(), AppUtil.getTodayDate(), dailyType);
        if (!AppUtil.isEmpty(dailyRecordList_Current)) {
            for (int i = 0; i < dailyRecordList_Current.size(); i++) {
                DailyRecord baseRecordItem = dailyRecordList_Current.get(i);
                if (baseRecordItem != null) {
                    DailyRecordDb.deleteRecord(context.getApplicationContext(), baseRecordItem, new RecordItemLayout.RecordCallback() {
                        @Override
                        public String getCurrentDate() {
                            return AppUtil.getTodayDate();
                        }

                        @Override
                        public void onDataChanged() {
                        }

                        @Override
                        public void onItemOpened(boolean isOpen) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Calls initData on every resume, so the stage buttons are disabled and both requests go out
     * again each time the screen becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
