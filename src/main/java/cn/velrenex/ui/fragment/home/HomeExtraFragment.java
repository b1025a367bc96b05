/*
 * Shows a horizontally scrolling strip of home-screen figures and opens the matching screens when
 * its tiles are tapped. The strip holds an alert line, a two-state image pair, a success
 * percentage and a task completion percentage. On every onResume the fragment requests the data
 * again using the user's access token. The success callback writes the results straight into the
 * bound view fields and colors the numeric part of each label with a span. Clicks from five views
 * arrive at a single onClick that branches on the view id.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.http.client.ContextApiCallback;
import cn.velrenex.common.net.http.HttpClient;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiUrl;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.feed.HomeExtraNewFeed;
import cn.velrenex.ui.activity.my.ScoreTaskActivity;
import cn.velrenex.ui.activity.other.AlarmListActivity;
import cn.velrenex.ui.activity.web.BaseH5Activity;
import cn.velrenex.ui.activity.web.TianJiaTiXingWebActivity;
import cn.velrenex.util.AppPrefs;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class HomeExtraFragment extends BaseHaoFragment {
    @Bind(R.id.hsv_extra)
    HorizontalScrollView hsv_extra;
    @Bind(R.id.ll_alarm)
    LinearLayout ll_alarm;
    @Bind(R.id.iv_alarm) ImageView iv_alarm;
    @Bind(R.id.iv_about_tube)
    ImageView iv_about_tube;
    @Bind(R.id.iv_about_tube_no)
    ImageView iv_about_tube_no;
    @Bind(R.id.tv_alarm)
    TextView tv_alarm;
    @Bind(R.id.tv_task)
    TextView tv_task;
    @Bind(R.id.tv_tube_about)
    TextView tv_tube_about;
    @Bind(R.id.tv_tube_success)
    TextView tv_tube_success;


    public static HomeExtraFragment newInstance() {
        HomeExtraFragment fragment = new HomeExtraFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_extra;
    }

    @Override
    protected void initView() {
        OverScrollDecoratorHelper.setUpOverScroll(hsv_extra);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only on first display, so the figures are fetched again
        // each time the fragment returns to the foreground.
        loadExtraInfo();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    public void loadExtraInfo() {
        String url = ApiUrl.getUrl("api/v1/user/home_extra_new", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        // The user is identified to the endpoint only by this access token parameter.
        params.put("accesstoken",CommonUserUtil.INSTANCE.getAccessToken());
        HttpClient.get(HomeExtraNewFeed.class, url, params, new ContextApiCallback(context) {
            @Override
            public <T extends BaseFeed> boolean onFailure(T baseFeed, boolean isContinue) {
                return true;
            }

            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                // The cast depends on HttpClient having parsed the response into the
                // HomeExtraNewFeed class passed to get above.
                HomeExtraNewFeed  homeExtraNewFeed  = ((HomeExtraNewFeed) baseFeed);
                if (homeExtraNewFeed != null){
                    // One span in the pink2 color is built per response and applied to the
                    // highlighted part of each label below.
                    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(HomeExtraFragment.this.context, R.color.pink2));
                    // A null or empty alert leaves tv_alarm's current text in place rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(homeExtraNewFeed.getAlert())){
                        tv_alarm.setText(homeExtraNewFeed.getAlert());
                    }

                    // Only the exact string "1" counts. Any other value, including null, hides
                    // iv_about_tube and shows iv_about_tube_no instead.
                    if ("1".equals(homeExtraNewFeed.getTube_about())) {
                        tv_tube_about.setText("已获取\n试管达人徽章");
                        // The text is read back into a builder so the span can cover indices 0 to
                        // 3. That is the first three characters, before the line break.
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv_tube_about.getText().toString());
                        spannableStringBuilder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_tube_about.setText(spannableStringBuilder);
                        iv_about_tube.setVisibility(View.VISIBLE);
                        iv_about_tube_no.setVisibility(View.GONE);
                    } else {
                        iv_about_tube.setVisibility(View.GONE);
                        iv_about_tube_no.setVisibility(View.VISIBLE);
                    }
                    // A value of -1 or lower skips the update and leaves the previous text and
                    // coloring.
                    if (homeExtraNewFeed.getTube_success() > -1){
                        tv_tube_success.setText("成功率" + homeExtraNewFeed.getTube_success() + "%\n结果仅供参考");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv_tube_success.getText().toString());
                        // The span starts after the three-character prefix and ends after the
                        // digits plus the percent sign. For a value of 85 the end is 2 + 3 + 1 =
                        // 6, so characters 3 to 6 cover "85%".
                        spannableStringBuilder.setSpan(span, 3, ("" + homeExtraNewFeed.getTube_success()).length() + 3 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_tube_success.setText(spannableStringBuilder);
                    }

                    // As with the success rate, -1 or lower leaves tv_task untouched.
                    if (homeExtraNewFeed.getComplete_count() > -1){
                        tv_task.setText("今日任务已完成" + homeExtraNewFeed.getComplete_count() + "%");
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tv_task.getText().toString());
                        // The prefix here is seven characters long. For a value of 40 the span
                        // runs from 7 to 2 + 7 + 1 = 10, covering "40%".
                        spannableStringBuilder.setSpan(span, 7, ("" + homeExtraNewFeed.getComplete_count()).length() + 7 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_task.setText(spannableStringBuilder);
                    }
                }
            }
        });
    }

    /**
     * All five ids share this handler through the binder. The default branch is never reached from
     * those bindings.
     */
    @OnClick({R.id.ll_alarm, R.id.iv_alarm, R.id.fl_task, R.id.fl_tube_percent, R.id.fl_about_tube})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_alarm:
                openActivity(AlarmListActivity.class);
                break;
            case R.id.iv_alarm:
                StatisticsUtil.logEvent(context, "add_bingli_addalert"); // 首页提醒
                // With no stored user_id, the empty default produces a page address with an empty
                // user_id parameter.
                String alarmUserId = AppPrefs.getString(context, "user_id", "");
                Intent alarmIntent = new Intent(context,TianJiaTiXingWebActivity.class);
                alarmIntent.putExtra(TianJiaTiXingWebActivity.EXTRA_URL,"http://www.app.example/app/alerts?user_id="+alarmUserId);
                startActivity(alarmIntent);
                break;
            case R.id.fl_task:
                openActivity(ScoreTaskActivity.class);
                break;
            case R.id.fl_about_tube:
                // Both web pages open in BaseH5Activity with the title bar and share action hidden
                // through the two boolean extras.
                Intent intentAbout = new Intent(context, BaseH5Activity.class);
                intentAbout.putExtra(BaseH5Activity.EXTRA_URL, "http://www.app.example/active/tube_baby/index.html");
                intentAbout.putExtra(BaseH5Activity.EXTRA_HIDE_TITLE, true);
                intentAbout.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                startActivity(intentAbout);
                break;
            case R.id.fl_tube_percent:
                Intent intent = new Intent(context, BaseH5Activity.class);
                intent.putExtra(BaseH5Activity.EXTRA_URL, "http://www.app.example/active/success_rate/index.html");
                intent.putExtra(BaseH5Activity.EXTRA_HIDE_TITLE, true);
                intent.putExtra(BaseH5Activity.EXTRA_HIDE_SHARE, true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
