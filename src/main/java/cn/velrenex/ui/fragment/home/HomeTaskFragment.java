/*
 * Shows the user's task completion as a donut ring and a percent label, loaded from
 * "/other/home_extra" with the user's access token. The request runs again on every onResume, so
 * the figure is current whenever the screen comes back. Tapping fl_main opens ScoreTaskActivity.
 */
package cn.velrenex.ui.fragment.home;

import android.view.View;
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
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.HomeExtraFeed;
import cn.velrenex.ui.activity.my.ScoreTaskActivity;

import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.HashMap;

public class HomeTaskFragment extends BaseHaoFragment {
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.dp_progress)
    DonutProgress dp_progress;
    @Bind(R.id.tv_progress)
    TextView tv_progress;

    public static HomeTaskFragment newInstance() {
        return new HomeTaskFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_task;
    }

    @Override
    protected void onEvent(HaoEvent event) {

    }

    @Override
    protected boolean useLazyLoad() {
        return true;
    }

    @Override
    protected void initView() {
        ll_main.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here instead of in initView refreshes progress each time the fragment returns,
        // for example after leaving ScoreTaskActivity.
        loadTaskProgress();
    }

    /**
     * 获取任务进度数据
     */
    public void loadTaskProgress() {
        String url = UrlBuilder.build("/other/home_extra");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        HttpClient.request(HomeExtraFeed.class, url, params, new ContextApiCallback(context) {
            @Override
            public <T extends BaseFeed> void onSuccess(T baseFeed) {
                HomeExtraFeed feed = (HomeExtraFeed) baseFeed;
                ll_main.setVisibility(View.VISIBLE);
                // A maximum of 100 makes complete_count a percentage; a count of 45 fills 45% of
                // the ring and shows "45%".
                dp_progress.setMax(100);
                dp_progress.setProgress(feed.complete_count);
                tv_progress.setText(feed.complete_count + "%");
            }
            @Override
            public <T extends BaseFeed> boolean onFailure(T baseFeed, boolean cache) {
                // A failed request changes nothing on screen, so the last shown progress stays in
                // place.
                return true;
            }
        });
    }

    @OnClick(R.id.fl_main)
    public void onClick() {
        openActivity(ScoreTaskActivity.class);
    }
}
