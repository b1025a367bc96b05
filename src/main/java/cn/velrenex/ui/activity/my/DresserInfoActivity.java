/*
 * Shows an expert's level and stats for the user whose access token is sent. initViews sets the
 * title and a help icon, then calls loadDetail, which checks the network, posts the request and
 * stores the result in info. showInfo colors the header by level, fills the progress ring and
 * writes four stat rows. onClick, bound to six views, opens the reward list, the essence topics,
 * the group screen with a select_tab extra, the guide screen, or the rank screen. Requests
 * carrying TAG are cancelled in onStop.
 */
package cn.velrenex.ui.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.view.HybImageView;
import cn.velrenex.dao.DresserInfoBean;
import cn.velrenex.feed.DresserInfoFeed;
import cn.velrenex.ui.activity.group.DresserRankTabActivity;
import cn.velrenex.ui.activity.group.UserRewardListActivity;
import cn.velrenex.view.layout.MyLineView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 达人详情
 *
 */
public class DresserInfoActivity extends BaseTSwipActivity {

    public static final String TAG = "DresserInfoActivity";

    @Bind(R.id.sl_main)
    ScrollView sl_main;

    @Bind(R.id.rl_top)
    RelativeLayout rl_top;
    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;
    @Bind(R.id.iv_crown)
    HybImageView iv_crown;
    @Bind(R.id.tv_lv)
    TextView tv_lv;
    @Bind(R.id.tv_lv_content)
    TextView tv_lv_content;
    @Bind(R.id.mlv_wages)
    MyLineView mlv_wages;
    @Bind(R.id.mlv_income)
    MyLineView mlv_income;
    @Bind(R.id.mlv_essence)
    MyLineView mlv_essence;
    @Bind(R.id.mlv_reply)
    MyLineView mlv_reply;

    /**
     * Set only in onSuccess and read only by showInfo. It stays null until the first response that
     * carries data.
     */
    private DresserInfoBean info;

    /**
     * First of five parallel arrays, each indexed by dress level minus one. A level needs to be
     * between 1 and 4 to have an entry in every array.
     */
    private int[] crownIcons = new int[]{R.drawable.icon_dresser_crown1, R.drawable.icon_dresser_crown2,
            R.drawable.icon_dresser_crown3, R.drawable.icon_dresser_crown4};
    /**
     * Colors passed to setBackgroundColor for the top area; these and the next three arrays must
     * keep the same four-entry order as crownIcons.
     */
    private int[] backgroundColors = new int[]{0xFFF2F2F2, 0xFFFFF7E6, 0xFFFFF3F5, 0xFFFBF3FF};
    private int[] unfinishedStrokeColors = new int[]{0xFFD3D3D3, 0xFFF4D284, 0xFFFCB6B6, 0xFFCB95EF};
    private int[] finishedStrokeColors = new int[]{0xFFB5B5B5, 0xFFEAA332, 0xFFF78484, 0xFFCB95EF};
    private int[] textColors = new int[]{0xFF72706E, 0xFFD89B13, 0xFFF96479, 0xFFB176E5};

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dresser_info;
    }

    @Override
    protected void initViews() {
        setTitle("达人详情");
        setRightButtonIcon(R.drawable.icon_question_gray);

        loadDetail();
    }

    private void loadDetail() {
        // With no network the request is never sent. The retry view's click calls loadDetail
        // again, which repeats this check.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            showRetryView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadDetail();
                }
            });
            return;
        }
        showLoadingView();
        String dresserInfoUrl = ApiEndpoints.buildApiUrl("/topic/dresser/detail");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.post(DresserInfoFeed.class, dresserInfoUrl, params, TAG, new ResponseListener(requestContext) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                // Loading is hidden even when data is null; in that case info keeps its previous
                // value and showInfo does not run.
                hideLoadingView();
                DresserInfoFeed feed = (DresserInfoFeed) response;
                if (feed.data == null) {
                    return;
                }
                info = feed.data;
                showInfo();
            }

            @Override
            public <T extends BaseFeed> boolean onError(T response, boolean cached) {
                // Every error replaces the content with the empty retry view, whose click restarts
                // loadDetail from its network check.
                showEmptyRetryView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDetail();
                    }
                });
                return true;
            }
        });
    }

    private void showInfo() {
        // The range check keeps index within 0 to 3, so no array is read out of bounds. For
        // example, level 2 gives index 1 and picks crownIcons[1] and the matching colors. Level 0
        // or 5 and above skips the styling and the progress ring, but the texts below are still
        // set.
        if (info.getDress_level() > 0 && info.getDress_level() < 5) {

            int index = info.getDress_level() - 1;
            iv_crown.setImageRes(crownIcons[index]);
            rl_top.setBackgroundColor(backgroundColors[index]);
            tv_lv.setTextColor(textColors[index]);
            tv_lv_content.setTextColor(textColors[index]);
            dp_progress.setUnfinishedStrokeColor(unfinishedStrokeColors[index]);
            dp_progress.setFinishedStrokeColor(finishedStrokeColors[index]);
            // Progress is measured within the current level's band. With last 100, next 300 and
            // now 180, max is 200 and progress is 80, so the ring is 40% full.
            dp_progress.setMax(info.getNext() - info.getLast());
            dp_progress.setProgress(info.getNow() - info.getLast());
        }

        tv_lv.setText(info.getDress_name());
        tv_lv_content.setText(info.getMsg());
        // Salary and reward get a unit suffix appended; the essence and reply values are
        // concatenated with an empty string to get their string form.
        mlv_wages.setRightText(info.getDress_salary() + "好孕棒");
        mlv_income.setRightText(info.getReward() + "好孕棒");
        mlv_essence.setRightText("" + info.getTopic_jing());
        mlv_reply.setRightText("" + info.getReply());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent event) {

    }

    @Override
    protected View getTargetView() {
        return sl_main;
    }

    /**
     * These six ids match the six views that the binder gives click listeners.
     */
    @OnClick({R.id.mlv_wages, R.id.mlv_income, R.id.mlv_essence, R.id.mlv_reply, R.id.right_btn, R.id.tv_rank})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mlv_wages:
                break;

            // Each handled case starts one screen from this activity's context; the wages row
            // matches but starts nothing.
            case R.id.mlv_income:
                Intent income = new Intent(context, UserRewardListActivity.class);
                startActivity(income);
                break;

            case R.id.mlv_essence:
                Intent essence = new Intent(context, MyEssenceTopicActivity.class);
                startActivity(essence);
                break;

            case R.id.mlv_reply:
                Intent reply = new Intent(context, MyGroupActivity.class);
                reply.putExtra("select_tab", 2);
                startActivity(reply);
                break;

            case R.id.right_btn:
                // 攻略
                Intent help = new Intent(context, DresserHelpActivity.class);
                startActivity(help);
                break;

            case R.id.tv_rank:
                // 排行
                Intent rank = new Intent(context, DresserRankTabActivity.class);
                startActivity(rank);
                break;
        }
    }

    /**
     * 友盟页面统计 开始
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟页面统计 结束
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any detail request still pending under TAG once the screen stops.
        RequestManager.cancelRequests(requestContext, TAG);
    }

}
