/*
 * Loads the current tube period and hosts a TubeStageFragment for it. initData posts the stored
 * access token to the tubeperiod endpoint. On success it saves the period id to tube_take_begin,
 * builds a stage fragment from the returned stage index and steps, and places it in
 * fl_tube_period_stage. The kept response also drives canEnterStage, which returns false until a
 * success has stored a non-empty id.
 */
package cn.velrenex.ui.fragment.home;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.TubePlashFeed;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs2;

/**
 * 试管期：取当前试管期，显示所处阶段的步骤（TubeStageFragment）。还没有试管期时不能进入阶段
 */
public class TubePeriodFragment extends BaseHaoFragment {

    public static final String TAG = "TubePeriodFragment";

    /**
     * Set on every success, even when its data is null, and read by canEnterStage.
     */
    private TubePlashFeed plashFeed;

    public static TubePeriodFragment newInstance() {
        return new TubePeriodFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tube_period_stage;
    }

    @Override
    protected void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", UserPrefs2.getStringPref(activity, "user_accesstoken", ""));
        RequestManager.requestWithParams(TubePlashFeed.class, appContext, UrlBuilder.build("api/new/bingcheng/tubeperiod_new"), param, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                plashFeed = (TubePlashFeed) response;
                // Returns early when data is missing or the fragment is no longer attached,
                // because the steps below need the activity and the child fragment manager.
                if (plashFeed.data == null || !isAdded()) {
                    return;
                }
                // An empty id is stored as an empty string, which NewTubePeriodFragment reads as
                // having no period and so hides its more button.
                UserPrefs2.putStringPref(activity, "tube_take_begin", TextUtils.isEmpty(plashFeed.data._id) ? "" : plashFeed.data._id);
                TubeStageFragment stageFragment = TubeStageFragment.newInstance(plashFeed.data.stage_index, TubePeriodFragment.this);
                if (plashFeed.data.diary_data != null) {
                    // Steps are handed over only when the response has diary_data.
                    stageFragment.setSteps(plashFeed.data.diary_data);
                }
                // Uses replace, so a repeated load still leaves a single stage fragment.
                // commitAllowingStateLoss lets the commit go through even if the response arrives
                // after state was saved.
                getChildFragmentManager().beginTransaction().replace(R.id.fl_tube_period_stage, stageFragment).commitAllowingStateLoss();
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                ToastUtil.show(activity, "加载失败，请检查网络重试");
            }

            @Override
            public void onError(VolleyError error) {
                ToastUtil.show(activity, "加载失败，请检查网络重试");
            }
        });
    }

    /**
     * 有了试管期（服务器给了试管期 id）才能进入阶段
     */
    public boolean canEnterStage() {
        // Shows a toast every time it answers false.
        if (plashFeed != null && plashFeed.data != null && !TextUtils.isEmpty(plashFeed.data._id)) {
            return true;
        }
        ToastUtil.show(activity, "请先开始试管");
        return false;
    }
}
