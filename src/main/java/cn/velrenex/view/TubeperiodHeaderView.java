/*
 * Fragment header that shows the user's current tube stage. On initData it starts a background
 * config sync and shows a default animation and summary. It then loads the stage config, from
 * preferences or by download, followed by the user's period info, and renders the stage name, GIF
 * and description from both. The preferences tube_config_info and tube_take_begin are the shared
 * state: updateActionButtons reads them to show the reload button, the begin button, or neither.
 * Confirming TubePeriodDialog submits the stage and refetches the period info. EventBus events
 * refresh data, forward picks to the dialog and start the message check.
 */
package cn.velrenex.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.ListUtil;
import cn.velrenex.common.util.LogUtil2;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.DimenUtil;
import cn.velrenex.commonhyb.util.ExpireUtil;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.TubeConfigBean;
import cn.velrenex.dao.TubePeriodDialogBean;
import cn.velrenex.feed.MessageSystemFeed;
import cn.velrenex.feed.TubeConfigFeed;
import cn.velrenex.feed.TubePlashFeed;
import cn.velrenex.ui.activity.home.tubebaby.TubeStageHomeActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.UserUtil;
import cn.velrenex.view.dialog.TubePeriodDialog;
import cn.velrenex.view.edittext.ExpandLongTextView;

import com.android.volley.VolleyError;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class TubeperiodHeaderView extends BaseHaoFragment {
    public static final String TAG = "TubeperiodHeaderView";
    private String helpUrl;
    private String stageName;
    /**
     * Stage from the last period response. It stays 0 until applyStageData runs, and it is passed
     * to TubeStageHomeActivity when the GIF is tapped.
     */
    private int stageIndex;
    /**
     * Replaced with a new drawable whenever a stage loads. It keeps the previous one when
     * stage_index is outside 0 to 4 or when the decode throws.
     */
    public GifDrawable gifDrawable = null;
    /**
     * Last period response. applyStageData reads plashFeed.data, which the success callback has
     * already checked for null.
     */
    private TubePlashFeed plashFeed;
    /**
     * Created on first use and reused afterwards, so hospital and stage events from EventBus reach
     * the same dialog instance that submitPeriod dismisses.
     */
    private TubePeriodDialog periodDialog;
    /**
     * 是否有试管消息 默认false
     */
    private boolean hasTubeMessage = false;
    /**
     * 是否正在提交 默认false
     */
    private boolean submitting = false;

    /**
     * These view fields are bound in onCreateView and set to null in onDestroyView, so callbacks
     * that arrive later must check them first.
     */
    @Bind(R.id.tv_day)
    TextView tv_day;
    @Bind(R.id.tv_summary)
    ExpandLongTextView tv_summary;
    @Bind(R.id.tube_gif)
    GifImageView tube_gif;
    @Bind(R.id.iv_begin_tube)
    ImageView iv_begin_tube;
    @Bind(R.id.iv_reload)
    ImageView iv_reload;


    public static TubeperiodHeaderView newInstance() {
        return new TubeperiodHeaderView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recomm_tube_period;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        loadTubeInfo();
    }

    /**
     * 获取配置信息
     */
    private void loadTubeInfo() {
        // Runs the two UserUtil calls off the main thread. Nothing waits for them, and the steps
        // below run at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserUtil.fetchTubeCollocate(activity);
                UserUtil.checkOfflineVersion(appContext);

            }
        }).start();
        // Shows the first-stage animation until period info arrives. On IOException gifDrawable
        // stays null and nothing is set on tube_gif.
        try {
            gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_pre_zb);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (gifDrawable != null) {
            gifDrawable.start(); //开始
            // A loop count of 1 plays the animation once instead of repeating it.
            gifDrawable.setLoopCount(1);
            tube_gif.setImageDrawable(gifDrawable);
        }
        // Fills the summary from whatever config is already cached, using stage 0. With nothing
        // cached the call returns without changes.
        showStageSummary(0);
        // Downloads the config only when none is stored or its expiry mark has lapsed. Each branch
        // reaches fetchTubePeriodInfo when it succeeds, so period info is always rendered after a
        // config has been saved.
        if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "tube_config_info", "")) && !ExpireUtil.isExpired(appContext, ExpireUtil.TUBE_CONFIG)) {
            fetchTubePeriodInfo();
        } else {
            fetchStageConfig();
        }
    }

    private void fetchStageConfig() {
        RequestManager.request(TubeConfigFeed.class, appContext, "https://s.vendor.example/public/app/res/shiguan_flow.json", TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                TubeConfigFeed feed = (TubeConfigFeed) response;
                if (feed != null) {
                    // Marks the config as updated before saving it, so later starts skip the
                    // download until ExpireUtil reports it expired again.
                    ExpireUtil.markUpdated(activity, ExpireUtil.TUBE_CONFIG);
                    UserPrefs2.putStringPref(activity, "tube_config_info", JsonUtil.toJson2(feed));
                    fetchTubePeriodInfo();

                } else {
                    // Without a stored config, updateActionButtons shows the reload button so the
                    // user can retry.
                    updateActionButtons();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                ToastUtil.show(activity, "加载失败，请检查网络重试");
                updateActionButtons();
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(activity, "加载失败，请检查网络重试");
                updateActionButtons();
            }
        });
    }

    /**
     * 获取试管阶段信息
     */
    private void fetchTubePeriodInfo() {
        HashMap<String, String> param = new HashMap<>();
        // The access token comes from preferences; an empty string is sent when none is stored.
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        RequestManager.requestWithParams(TubePlashFeed.class, appContext, UrlBuilder.build("api/new/bingcheng/tubeperiod_new"), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                plashFeed = (TubePlashFeed) response;
                if (plashFeed != null && plashFeed.data != null) {
                    // tube_take_begin holds the record id, or an empty string when the response
                    // has none. updateActionButtons shows the begin button exactly when config
                    // exists and this value is empty.
                    if (!TextUtils.isEmpty(plashFeed.data._id)) {
                        UserPrefs2.putStringPref(activity, "tube_take_begin", plashFeed.data._id);
                    } else {
                        UserPrefs2.putStringPref(activity, "tube_take_begin", "");
                    }
                    applyStageData();
                } else {
                    updateActionButtons();
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Clearing the id on failure makes updateActionButtons show the begin button if
                // config exists, or the reload button otherwise.
                UserPrefs2.putStringPref(activity, "tube_take_begin", "");
                ToastUtil.show(activity, "加载失败，请检查网络重试");
                updateActionButtons();

            }

            @Override
            public void onError(VolleyError error) {
                UserPrefs2.putStringPref(activity, "tube_take_begin", "");
                ToastUtil.show(activity, "加载失败，请检查网络重试");
                updateActionButtons();

            }
        });
    }

    /**
     * 执行阶段所有事物
     */
    private void applyStageData() {
        // The buttons are updated before the early return, so they are still refreshed when the
        // views have been unbound.
        updateActionButtons();
        if (tv_day == null) {
            return;
        }
        // Example: stage_index 2 selects 取卵, the quluan GIF and a -45 degree rotation. Any value
        // outside 0 to 4 shows 建档 and keeps the current drawable and rotation.
        stageIndex = plashFeed.data.stage_index;
        try {
            switch (stageIndex) {
                case 0://建档
                    stageName = "建档";
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.gif_pre_zb);
                    tube_gif.setRotation(0);
                    break;
                case 1://促排
                    stageName = "促排";
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.tube_gif_chupai);
                    tube_gif.setRotation(0);
                    break;
                case 2://取卵
                    stageName = "取卵";
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.tube_gif_quluan);
                    tube_gif.setRotation(-45);
                    break;
                case 3://移植
                    stageName = "移植";
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.tube_gif_yizhi);
                    tube_gif.setRotation(0);
                    break;
                case 4://保胎
                    stageName = "保胎";
                    gifDrawable = new GifDrawable(activity.getResources(), R.drawable.tube_gif_baotai);
                    tube_gif.setRotation(0);
                    break;
                default:
                    stageName = "建档";
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (stageName != null) {
            tv_day.setText(stageName + "");
        }
        // Reports the resolved stage name under home_tube and click each time stage data is
        // applied.
        StatisticsUtil.track(activity, "home_tube", "click", "", "", "", stageName);
        if (gifDrawable != null) {
            gifDrawable.start(); //开始
            // Only the stage 4 animation is left without the single-play limit.
            if (stageIndex != 4) {
                gifDrawable.setLoopCount(1);
            }
            tube_gif.setImageDrawable(gifDrawable);
        }
        // The summary, help link and collapsed two-line text come from the config entry at
        // stageIndex. An index past the end of the list leaves the earlier summary and helpUrl in
        // place.
        TubeConfigFeed feed = UserPrefs2.getTubeConfig(activity);
        if (feed.data != null && feed.data.size() > stageIndex) {
            TubeConfigBean configBean = feed.data.get(stageIndex);
            tv_summary.setText(configBean.desc);
            helpUrl = configBean.help;
            if (!TextUtils.isEmpty(configBean.desc)) {
                tv_summary.initWidth(DimenUtil.x290.getPx(activity));
                tv_summary.setMaxLines(2);
                tv_summary.setSpecialExpandText(configBean.desc, "查看详情", "#FFE89B");
            }
        }
    }

    /**
     * Chooses the visible button from the two stored strings. If both the config and the id are
     * set, both buttons are hidden. If only the config is set, the begin button shows. If there is
     * no config, the reload button shows whatever the id holds. Once the views are unbound this
     * does nothing.
     */
    public void updateActionButtons() {
        if (iv_reload == null || iv_begin_tube == null) {
            return;
        }
        String config = UserPrefs2.getStringPref(activity, "tube_config_info", "");
        String stage = UserPrefs2.getStringPref(activity, "tube_take_begin", "");
        if (!TextUtils.isEmpty(config) && !TextUtils.isEmpty(stage)) {
            iv_reload.setVisibility(View.GONE);
            iv_begin_tube.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(config) && TextUtils.isEmpty(stage)) {
            iv_reload.setVisibility(View.GONE);
            iv_begin_tube.setVisibility(View.VISIBLE);
        } else {
            iv_reload.setVisibility(View.VISIBLE);
            iv_begin_tube.setVisibility(View.GONE);
        }
    }

    /**
     * 显示阶段介绍
     */
    private void showStageSummary(int stageIndex) {
        TubeConfigFeed feed = UserPrefs2.getTubeConfig(activity);
        if (feed == null || ListUtil.isEmpty(feed.data) || feed.data.size() <= stageIndex) {
            return;
        }
        TubeConfigBean configBean = feed.data.get(stageIndex);
        tv_summary.setText(configBean.desc);
        helpUrl = configBean.help;
        if (!TextUtils.isEmpty(configBean.desc)) {
            tv_summary.initWidth(DimenUtil.x290.getPx(activity));
            tv_summary.setMaxLines(2);
            tv_summary.setSpecialExpandText(configBean.desc, "查看详情", "#FFE89B");
        }
    }

    /**
     * 显示选择阶段dialog
     */
    private void showPeriodDialog() {
        if (periodDialog == null) {
            periodDialog = new TubePeriodDialog(activity) {
                @Override
                public void onConfirm(TubePeriodDialogBean dialogBean) {
                    // periodDialog is the instance that invoked this callback, so a successful
                    // submit can dismiss it.
                    submitPeriod(dialogBean, periodDialog);
                }
            };
        }
        periodDialog.show();
    }

    /**
     * 提交试管阶段信息
     *
     * @param dialogBean
     */
    public void submitPeriod(TubePeriodDialogBean dialogBean, TubePeriodDialog dialog) {
        // A second confirm while a request is pending only shows a toast and sends nothing.
        if (submitting) {
            ToastUtil.show(activity, "提交中。。。请稍后。。。");
            return;
        }
        submitting = true;
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        param.put("experience_phase", dialogBean.getPeriod_num() + "");
        param.put("stage_id", dialogBean.getStage_id());
        param.put("now_stage", dialogBean.getStage());
        param.put("hospital_name", dialogBean.getHospital());
        param.put("hospital_id", dialogBean.getHospital_id());
        param.put("province", dialogBean.getProvince());
        param.put("city", dialogBean.getCity());
        RequestManager.requestWithParams(BaseFeed.class, appContext, UrlBuilder.build("api/new/bingcheng/add_tubebaby_period"), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                submitting = false;
                if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtil.show(activity, response.msg);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Refetching the period info after success updates the stored id, the buttons, the
                // stage name and the GIF.
                fetchTubePeriodInfo();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                submitting = false;
                if (!TextUtils.isEmpty(response.msg)) {
                    ToastUtil.show(activity, response.msg);
                }
            }

            @Override
            public void onError(VolleyError error) {
                submitting = false;
                ToastUtil.show(activity, "请求失败，请重试");
            }
        });
    }

    /**
     * Hospital picks posted on EventBus go to the dialog; before the dialog is first created they
     * are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHospitalEvent(HospitalBean bean) {
        if (periodDialog != null) {
            periodDialog.onHospitalSelected(bean);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HaoEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventType())) {
            return;
        }
        switch (event.getEventType()) {
            case "tube_stage_index":
                LogUtil2.debug(TAG, "onEventComming: " + (String) event.getData());
                String data = (String) event.getData();
                if (data != null && data.contains("-")) {
                    data.split("-");
                }

                break;
            case "refresh_tubediary_list":
            case "tubediary_delete":
                // Diary changes refresh the header only when the stored user stage is 3.
                if (UserPrefs2.getUserStage(activity) == 3) {
                    fetchTubePeriodInfo();
                }
                break;
            case "item_choice":
                if (periodDialog != null) {
                    // The event data is cast to String and reaches the dialog only once the dialog
                    // exists.
                    periodDialog.onStageSelected((String) event.getData());
                }
                break;
            case "home_tube_message_refresh":
                checkTubeMessage();
                break;
            case "home_coach_unread":
            case "home_tube_change_hospital":
            default:
                break;

        }
    }

    private void checkTubeMessage() {
        String userId = UserPrefs2.getStringPref(activity, "user_id", "");
        // Requests the first page of up to three messages for the stored user id. A non-empty
        // result posts have_tube_message with true, and anything else posts false, so other
        // subscribers learn the state.
        String url = "https://cloud.vendor.example/hybPush/msgCenters/messages?type=message&groupName=moKe&userId=" + userId + "&size=3&page=1";
        RequestManager.request(MessageSystemFeed.class, appContext, url, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                MessageSystemFeed feed = (MessageSystemFeed) response;
                if (feed != null && ListUtil.isNotEmpty(feed.data)) {
                    hasTubeMessage = true;
                    EventBus.getDefault().post(new HaoEvent("have_tube_message", Boolean.valueOf(true)));
                } else {
                    hasTubeMessage = false;
                    EventBus.getDefault().post(new HaoEvent("have_tube_message", Boolean.valueOf(false)));
                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                if (response != null && !TextUtils.isEmpty(response.msg)) {
                    ToastUtil.show(activity, response.msg);
                }

            }

            // Network errors leave hasTubeMessage and the last posted state unchanged.
            @Override
            public void onError(VolleyError error) {
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class and fills the @Bind fields and the
        // click handlers.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which is why updateActionButtons and
        // applyStageData check them before use.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_begin_tube, R.id.iv_reload, R.id.tv_learntube, R.id.tube_gif, R.id.tv_summary, R.id.tv_tubeprob, R.id.tv_day})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_begin_tube:
                showPeriodDialog();
                break;
            case R.id.iv_reload:
                // Unlike initData, reload skips the expiry check: any cached config goes straight
                // to the period request.
                if (!TextUtils.isEmpty(UserPrefs2.getStringPref(activity, "tube_config_info", ""))) {
                    fetchTubePeriodInfo();
                } else {
                    fetchStageConfig();
                }
                break;
            case R.id.tv_learntube:
                intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.vendor.example/active/tube_baby/index.html");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_IS_ACTIVE_PAGE, true);
                startActivity(intent);
                break;
            case R.id.tv_tubeprob:
                intent = new Intent(activity, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "https://web.vendor.example/active/success_rate/index.html");
                intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                intent.putExtra(BaseH5Activity.EXTRA_IS_ACTIVE_PAGE, true);
                startActivity(intent);
                break;
            case R.id.tv_summary:
                // The help link comes from the config entry last shown. Without one, the tap does
                // nothing.
                if (!TextUtils.isEmpty(helpUrl)) {
                    intent = new Intent(activity, BaseH5Activity.class);
                    intent.putExtra(BaseH5Activity.EXTRA_URL, helpUrl);
                    intent.putExtra(BaseH5Activity.EXTRA_SHOW_SHARE, true);
                    startActivity(intent);
                }
                break;
            case R.id.tube_gif:
                intent = new Intent(activity, TubeStageHomeActivity.class);
                intent.putExtra(TubeStageHomeActivity.EXTRA_TAB_INDEX, 0);
                // stageIndex is 0 until period info has been applied, so an early tap opens the
                // first stage.
                intent.putExtra(TubeStageHomeActivity.EXTRA_STAGE_INDEX, stageIndex);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

}
