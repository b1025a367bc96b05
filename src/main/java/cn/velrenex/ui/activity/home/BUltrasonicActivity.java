/*
 * Shows the follicle ultrasound home screen. The latest medical record from local storage drives a
 * follicle-size progress ring, left and right follicle lists, the cycle day and a hint, while a
 * network request fills in the uterus text and the uterus id. Data flows from loadRecord into the
 * medicalRecord field and then into refreshRecordView, and from loadUterusData into tv_uterine and
 * uterusId, and bus events re-run either loader. onClick reads the same two fields to decide what
 * to open. The alarm label is refreshed on every resume from the local alarm table, and pending
 * requests are cancelled on stop.
 */
package cn.velrenex.ui.activity.home;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.activity.ZoomableImageActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.ImageLoader;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.widget.highlight.HighlightHelper;
import cn.velrenex.commonhyb.widget.highlight.interfaces.callback.OnHighlightClickListener;
import cn.velrenex.commonhyb.widget.highlight.position.TipOffset;
import cn.velrenex.commonhyb.widget.highlight.style.HighlightStyle;
import cn.velrenex.dao.db.AlarmDB;
import cn.velrenex.dao.event.BUltrasonicEvent;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.feed.BTestPostFeed;
import cn.velrenex.feed.BUltrasonicFeed;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.FontLoader;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.util.db.MedicalRecordHelper;
import cn.velrenex.view.layout.FollicleLineView;
import cn.velrenex.view.layout.MyLineView;
import cn.velrenex.view.layout.TabItemView;
import cn.velrenex.widget.calendar.calutil.MenstrualCycleUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

/**
 * 工具 B超 首页
 */
public class BUltrasonicActivity extends BaseSwipeBackActivity {

    /**
     * Besides naming the class, this value is the preference key that records whether the
     * add-button guide was dismissed.
     */
    public static final String TAG = "BUltrasonicActivity";

    /**
     * Tag attached to the uterus request so onStop can cancel it as a group.
     */
    private static final String REQUEST_TAG = "BUltrasonicActivity";

    @Bind(R.id.ll_percent)
    LinearLayout ll_percent;
    @Bind(R.id.ll_percent_num)
    LinearLayout ll_percent_num;
    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;
    @Bind(R.id.tv_percent)
    TextView tv_percent;
    @Bind(R.id.iv_top)
    ImageView iv_top;
    @Bind(R.id.tv_uterine)
    TextView tv_uterine;
    @Bind(R.id.tv_suggest)
    TextView tv_suggest;
    @Bind(R.id.tv_none)
    TextView tv_none;
    @Bind(R.id.mlv_date)
    MyLineView mlv_date;
    @Bind(R.id.mlv_intima)
    MyLineView mlv_intima;
    @Bind(R.id.flv_left)
    FollicleLineView flv_left;
    @Bind(R.id.flv_right)
    FollicleLineView flv_right;
    @Bind(R.id.iv_follicle)
    SimpleDraweeView iv_follicle;
    @Bind(R.id.iv_add)
    ImageView iv_add;
    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    @Bind(R.id.tiv_alarm)
    TabItemView tiv_alarm;

    /**
     * Latest record dated today or later, or null. It is set only in loadRecord's callback and is
     * read by refreshRecordView and the image and info taps, which do nothing while it is null.
     */
    private MedicalRecord medicalRecord;
    /**
     * Kept as a field so the tip's click callback can remove the overlay it belongs to.
     */
    private HighlightHelper guideHelper;

    /**
     * Starts empty and is replaced only after a successful uterus request, so tapping a uterus
     * entry before then passes an empty id.
     */
    private String uterusId = "";

    @Override
    protected void initExtras(Bundle extras) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_b_ultrasonic;
    }

    @Override
    protected View getInfoView() {
        return ll_info;
    }

    /**
     * Both loaders start here, and later reloads come only from bus events, not from onResume.
     */
    @Override
    protected void initView() {
        StatisticsUtil.onEvent(mContext, "tool_bchao_home", mFrom);
        FontLoader.setFont(tv_percent);

        // A 0 to 100 scale lets refreshRecordView pass a percentage straight to the ring, and
        // starting at 0 shows the empty state until a record loads.
        dp_progress.setMax(100);
        dp_progress.setProgress(0);

        loadRecord();
        loadUterusData();

        //显示提示图
        iv_add.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes the guide show once, on the first draw pass,
                // when iv_add has been laid out and the highlight can be placed over it. Returning
                // true lets that frame draw.
                iv_add.getViewTreeObserver().removeOnPreDrawListener(this);
                showGuideTips();
                return true;
            }
        });
        StatisticsUtil.report(this, "tool_bc", "view", "", "", "");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Runs on the main thread because both loaders end up updating views. Types 0, 2 and 3 reload
     * the record, type 1 reloads uterus data, and any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBUltrasonicEvent(final BUltrasonicEvent event) {
        switch (event.getType()) {
            case 0:
            case 2:
            case 3:
                loadRecord();
                break;
            case 1:
                loadUterusData();
                break;
        }
    }

    /**
     * 化验单记录
     */
    private void loadRecord() {
        // subscribeOn and observeOn both use the main thread, so the database read and the view
        // update run on it one after the other.
        Observable.create(new Observable.OnSubscribe<MedicalRecord>() {
            @Override
            public void call(Subscriber<? super MedicalRecord> subscriber) {
                subscriber.onNext(MedicalRecordHelper.getLastRecord(mContext));
            }

        }).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<MedicalRecord>() {
            @Override
            public void call(MedicalRecord info) {
                medicalRecord = info;
                //今日之前的记录不显示
                if (medicalRecord != null) {
                    // A record is kept only when its parsed opt_date is not earlier than
                    // getToday's time. Earlier dates clear it.
                    if (MenstrualCycleUtil.getToday(null).getTime() > AppUtil.parseDate(medicalRecord.getOpt_date())) {
                        medicalRecord = null;
                    }
                }
                // Called even when the record was cleared, so the empty state replaces any content
                // from an earlier record.
                refreshRecordView();
            }
        });
    }

    private void loadUterusData() {
        // Without a network the request is skipped with a toast, and tv_uterine and uterusId keep
        // their previous values.
        if (!AppUtil.isNetworkAvailable(this)) {
            showToast(getString(R.string.no_net_connet));
            return;
        }
        String url = UrlBuilder.buildUrl("api/new/bingli/bchao_home");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.sendRequest(BUltrasonicFeed.class, url, params, REQUEST_TAG, new ResponseListener(mActivity) {

            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                BUltrasonicFeed feed = (BUltrasonicFeed) response;
                // An empty uterus string shows a not-recorded label instead of the bare prefix.
                if (TextUtils.isEmpty(feed.uterus_string)) {
                    tv_uterine.setText("子宫数据：未记录");
                } else {
                    tv_uterine.setText("子宫数据：" + feed.uterus_string);
                }

                uterusId = feed.uterus_id;
            }

            @Override
            public <T extends BaseFeed> boolean onError(T ret, boolean isFromCache) {
                // Prefers the server's message. A null result or an empty msg falls back to the
                // generic failure text.
                if (ret == null || TextUtils.isEmpty(ret.msg))
                    showToast(getString(R.string.post_fail));
                else
                    showToast(ret.msg);
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // refreshAlarmTime runs on every resume, so coming back from the alarm screen shows the
        // newly saved time.
        super.onResume();
        MobclickAgent.onResume(this);
        refreshAlarmTime();
    }

    public void showGuideTips() {
        // Any non-empty stored value means the guide was dismissed before. The value is written
        // only in the tip's click callback, so leaving without tapping shows the guide again next
        // time.
        String guideNo = UserPrefs2.getString(mContext, TAG, "");
        if (!TextUtils.isEmpty(guideNo))
            return;
        HighlightStyle tipStyle = new HighlightStyle();
        tipStyle.setPadding(20);
        // The tip is offset 10dp right and 50dp up from iv_add, converted to pixels for the screen
        // density. Auto-dismiss is off, so only the click callback closes it.
        guideHelper = new HighlightHelper(this)
                .addHighlight(R.id.iv_add, R.layout.help_tips150_layout, R.id.id_iv_tip, R.drawable.guide_bultrasonic_add,
                        new TipOffset(AppUtil.dip2px(mContext, 10.0f), (-AppUtil.dip2px(mContext, 50.0f))), tipStyle)
                .setAutoDismiss(false).enableNext().setOnClickCallback(new OnHighlightClickListener() {
                    @Override
                    public void onClick() {
                        guideHelper.remove();
                        UserPrefs2.putString(mContext, TAG, "1");
                    }
                });
        guideHelper.show();
    }

    private void refreshAlarmTime() {
        // Only the first row that matches the fixed alarm id is used. No rows, or an empty time,
        // shows the default prompt.
        List<AlarmDB> alarmDBs = DataSupport.where("alarm_id = ?", "bultrasonicAlarm").find(AlarmDB.class);
        if (AppUtil.isEmpty(alarmDBs) || TextUtils.isEmpty(alarmDBs.get(0).getTime())) {
            tiv_alarm.setText("设置提醒");
        } else {
            tiv_alarm.setText(alarmDBs.get(0).getTime());
        }
    }

    @OnClick({
            R.id.iv_back,
            R.id.iv_help,
            R.id.iv_follicle,
            R.id.iv_add,
            R.id.ll_info,
            R.id.tiv_alarm,
            R.id.tiv_record,
            R.id.ll_uterine,
            R.id.tiv_subscribe,
            R.id.tiv_uterine
    })
    public void onClick(View v) {
        // Every id listed in the annotation has a case, and the three cases that depend on
        // medicalRecord return early when it is null.
        switch (v.getId()) {
            case R.id.iv_add:
                StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "添加");
                openActivity(BUltrasonicEditActivity.class);
                StatisticsUtil.report(this, "tool_bc", "click", "", "", "", "bc_record");
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                startActivity(new Intent(mContext, BchaoHelpActivity.class));
                break;
            case R.id.iv_follicle:
                // Without a record there is no image to show, so the tap is ignored.
                if (medicalRecord == null) return;
                String urls = "";
                if (!TextUtils.isEmpty(medicalRecord.getResult_imgs())) {
                    urls = medicalRecord.getResult_imgs();
                }
                if (!TextUtils.isEmpty(urls)) {
                    urls = urls + ",";
                }
                // A non-empty local image list replaces the remote list built above, so for the
                // viewer local images take precedence.
                if (!TextUtils.isEmpty(medicalRecord.getLocal_imgs())) {
                    urls = medicalRecord.getLocal_imgs();
                }

                Intent i = new Intent(mContext, ZoomableImageActivity.class);
                i.putExtra("img_urls", urls);
                // The viewer opens at the first image in the list.
                i.putExtra("img_position", 0);
                mContext.startActivity(i);
                break;
            case R.id.ll_info:
                // Editing needs the current record, so with none the tap does nothing.
                if (medicalRecord == null) return;
                i = new Intent(mContext, BUltrasonicEditActivity.class);
                i.putExtra(BUltrasonicEditActivity.ITEM_INFO, medicalRecord);
                startActivity(i);
                break;
            case R.id.tiv_alarm:
                StatisticsUtil.onEvent(mContext, "tool_bchao_home", mFrom);
                StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "提醒");
                openActivity(BUltrasonicAlarmActivity.class);
                break;
            case R.id.tiv_record:
                StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "记录");
                openActivity(BUltrasonicRecordActivity.class);
                break;
            // Both uterus entries open the same screen with whatever uterusId the last successful
            // request stored.
            case R.id.ll_uterine:
            case R.id.tiv_uterine:
                StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "子宫");
                i = new Intent(mContext, BUltrasonicUterineActivity.class);
                i.putExtra(BUltrasonicUterineActivity.UTERUS_ID, uterusId);
                startActivity(i);
                break;
            case R.id.tiv_subscribe: //预约
                StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "预约");
                // Opens an in-app web page for booking, with its title bar shown.
                Intent intent = new Intent(mContext, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://mall.example/hmall/goodscategories/56a07ad00cf2ce422347f9c6?type=categories-goods&key=B%E8%B6%85");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_TITLE, true);
                startActivity(intent);
                break;
        }

    }

    /**
     * Renders medicalRecord. Null gives the empty state and returns early. Otherwise it hides the
     * empty view and fills in the thumbnail, the date, the follicle lists, the progress ring and
     * the hint.
     */
    private void refreshRecordView() {
        if (medicalRecord == null) {
            ll_percent_num.setVisibility(View.GONE);

            // In the empty state tv_none itself becomes a shortcut to adding a record, opening the
            // same screen as the add button.
            tv_none.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatisticsUtil.onEvent(mContext, "tool_bchao_tab", "添加");
                    openActivity(BUltrasonicEditActivity.class);
                }
            });
            tv_none.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hint's space in the layout.
            tv_suggest.setVisibility(View.INVISIBLE);
            dp_progress.setProgress(0);
            showEmptyView("您还未记录今天的卵泡数据", null);
            return;
        }
        hideEmptyView();

        ll_percent_num.setVisibility(View.VISIBLE);
        tv_none.setVisibility(View.GONE);

        // For the thumbnail, remote images take precedence over local ones, and only the first of
        // each list is shown. With neither list, the thumbnail is hidden.
        if (AppUtil.isNotEmpty(medicalRecord.getResult_imgsArray())) {
            iv_follicle.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(iv_follicle, medicalRecord.getResult_imgsArray().get(0));
        } else if (AppUtil.isNotEmpty(medicalRecord.getLocal_imgsArray())) {
            iv_follicle.setVisibility(View.VISIBLE);
            ImageLoader.loadLocalImage(iv_follicle, medicalRecord.getLocal_imgsArray().get(0));
        } else {
            iv_follicle.setVisibility(View.GONE);
        }

        // The cycle day is worked out from the record's opt_date and shown next to that date.
        int cycle = MenstrualCycleUtil.getCycleDay(medicalRecord.getOpt_date());
        mlv_date.setLeftText(medicalRecord.getOpt_date());
        mlv_date.setRightText("周期第" + cycle + "天");

        // opt_other holds the payload on its own, so it is wrapped as the data member of an object
        // to match BTestPostFeed's shape. A stored value X becomes {"data":X} before parsing.
        BTestPostFeed feed = JsonUtil.fromJson2("{\"data\":" + medicalRecord.getOpt_other() + "}", BTestPostFeed.class);

        mlv_intima.setRightText(feed.getIntima() + "mm");
        int maxfolicle = feed.getMaxFollicle();

        List<String> left = Arrays.asList(feed.getLeftFolliclesStr());
        flv_left.setData(left);
        List<String> right = Arrays.asList(feed.getRightFolliclesStr());
        flv_right.setData(right);
        //设置选中数据
        if (!flv_left.setSelectText("" + maxfolicle)) {
            flv_right.setSelectText("" + maxfolicle);
        }

        //圆形进度条
        int percent = (int) (UserUtil.getFollicleRatio(maxfolicle) * 100);
        if (percent == 100) {
            iv_top.setVisibility(View.VISIBLE);
            ll_percent.setVisibility(View.GONE);
            dp_progress.setVisibility(View.GONE);
            // This cast requires iv_top's background to be an AnimationDrawable, and starting it
            // plays its frames.
            AnimationDrawable anim = (AnimationDrawable) iv_top.getBackground();
            anim.start();
        } else {
            iv_top.setVisibility(View.GONE);
            ll_percent.setVisibility(View.VISIBLE);
            dp_progress.setVisibility(View.VISIBLE);
            // Values above 100 are capped for the ring only, while tv_percent below still shows
            // the raw number. The repeated 0 keeps the first keyframe interval at zero, so the
            // ring waits before climbing to its target over the decelerating 2000 ms run.
            ObjectAnimator progressAnimator = ObjectAnimator.ofInt(dp_progress, "progress", 0, 0, percent > 100 ? 100 : percent);
            progressAnimator.setInterpolator(new DecelerateInterpolator());
            progressAnimator.setDuration(2000);
            progressAnimator.start();
        }

        tv_percent.setText(percent + "");
        tv_suggest.setVisibility(View.VISIBLE);
        // The hint takes local_second as a long, and unboxing it requires that field to be set on
        // the record.
        tv_suggest.setText(feed.getFollicleHint(medicalRecord.getLocal_second().longValue()));
    }

    @Override
    protected void onDestroy() {
        // Sends event 1 only when the network is available, before the base class tears the
        // activity down.
        if (AppUtil.isNetworkAvailable(mActivity)) {
            EventUtil.sendEvent(mActivity, 1);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any request still pending under REQUEST_TAG once the screen is no longer
        // visible.
        RequestManager.cancelRequests(mActivity, REQUEST_TAG);
    }

}
