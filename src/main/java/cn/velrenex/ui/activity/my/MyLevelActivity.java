/*
 * Shows the user's current level, its neighbours and the active days still needed to reach the
 * next level. initViews starts one request to the score endpoint with the access token. A
 * successful reply fills the level labels through showLevel and then starts the progress
 * animation. A background thread advances the bar one day at a time and messages progressHandler
 * to rewrite the remaining-days text. progressCount and totalDays are the shared state between
 * that thread and the handler.
 */
package cn.velrenex.ui.activity.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.feed.MineLevelFeed;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MyLevelActivity extends BaseTSwipActivity {

    @Bind(R.id.level_before)
    TextView level_before;
    @Bind(R.id.level_now)
    TextView level_now;
    @Bind(R.id.level_later)
    TextView level_later;
    @Bind(R.id.progress_bar_level)
    ProgressBar mProgress;
    @Bind(R.id.progress_text)
    TextView progress_text;
    @Bind(R.id.specific)
    TextView specific;
    @Bind(R.id.level_before_dian)
    ImageView level_before_dian;
    /**
     * Counts animation steps done so far. The worker thread writes it and progressHandler reads
     * it.
     */
    private int progressCount = 0;
    /**
     * Days done plus days still missing, set before the animation starts, so the handler's
     * remaining count is correct from the first message.
     */
    private int totalDays;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.my_level_layout;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setTitleText("我的等级");
        loadLevelInfo();
    }

    /**
     * The progress dialog is dismissed in every callback branch. If the reply has no data, nothing
     * on screen changes.
     */
    private void loadLevelInfo() {
        showProgressDialog();
        String url = ApiUrl.buildUrl("api/new/score/userinfo");
        HashMap<String, String> p = new HashMap<>();
        p.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        HttpClient.request(MineLevelFeed.class, context, url, p, new HttpCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                dismissProgressDialog();
                MineLevelFeed mlf = (MineLevelFeed) feed;
                if (mlf.getData() != null) {
                      int level = mlf.getData().getLevel();
                    showLevel(level);
                    int days = mlf.getData().getDays();
                    int cha = mlf.getData().getCha();
                    // For example days 3 and cha 7 give totalDays 10, the label "3/10", and a bar
                    // with max 10 that is animated up to 3.
                    totalDays = days + cha;
                    specific.setText(days + "" + "/" + (days + cha));
                    animateProgress(totalDays, days);
                }

            }

            @Override
            public <T extends BaseFeed> void onFailure(T result) {
                dismissProgressDialog();
                if (result != null && !TextUtils.isEmpty(result.msg)) {
                    showToast(result.msg);
                } else {
                    showToast("请求数据失败");
                }

            }

            @Override
            public void onError(VolleyError e) {
                dismissProgressDialog();
                showToast(resources.getString(R.string.post_fail));
            }
        });
    }

    /**
     * Level 2, for example, shows LV1, LV2 and LV3. At level 0 there is no lower level, so the
     * left label and its dot are hidden.
     */
    private void showLevel(int level) {
        if (level==0){
            // 球不展示  只展示 lv0 lv1
            level_before_dian.setVisibility(View.INVISIBLE);
            level_before.setVisibility(View.INVISIBLE);

            level_now.setText("LV" + level);
            level_later.setText("LV" + (level + 1));
        }else {
            // 三个都显示
            level_before_dian.setVisibility(View.VISIBLE);
            level_before.setVisibility(View.VISIBLE);

            level_before.setText("LV" + (level-1));

            level_now.setText("LV" + level);
            level_later.setText("LV" + (level + 1));
        }
    }

    /**
     * count is the bar maximum and days the target progress. With zero days no thread starts and
     * the text shows the full count still needed.
     */
    private void animateProgress(int count, int days) {
        //设置一个最大值
        mProgress.setMax(count);
        if (days == 0) {
            progress_text.setText("升级还需" + count + "活跃天数");
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With days 3 this loops three times, taking about 60 ms, and the last message
                    // shows 10 - 3 = 7 days still needed.
                    for (int i = 0; i < days; i++) {

                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        progressCount++;
                        // The text is changed through the handler, not directly, because TextView
                        // updates must run on the thread that owns the views.
                        progressHandler.sendEmptyMessage(1);

                        mProgress.setProgress(progressCount);


                    }
                    if (progressCount == 100) {
                        mProgress.setProgress(0);
                    }
                }
            }).start();


        }


    }

    /**
     * Must equal the what value the worker sends (1) for the switch case to match.
     */
    private final int startState = 1;
    /**
     * Constructed with no Looper during field initialisation, so it handles messages on the thread
     * that creates the activity.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case startState:
                    progress_text.setText("升级还需" + (totalDays - progressCount) + "活跃天数");
                    break;


            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpClient.cancelRequests(this, this);
    }

    @Override
    protected void onEventComming(HaoEvent eventCenter) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics needs the onResume/onPause pair on every screen to time the session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }
}
