/*
 * Shows science-article categories as swipeable tabs. initView binds the pager to empty title and
 * fragment lists, then loadKepuList fetches the category config. On success, each entry adds one
 * title and one KepuFragment, the pager is rebound, and a starting tab is chosen from initPosition
 * or, failing that, the stored user stage. A failed request or an empty reply shows an error view,
 * and tapping it repeats the request.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.ui.activity.base.BaseSwipeBackActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.KepuFeed;
import cn.velrenex.ui.fragment.home.KepuFragment;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KepuActivity extends BaseSwipeBackActivity {

    private static final String TAG = "KepuActivity";

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.vp_main)
    ViewPager vp_main;
    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * A value of -1 means no tab was requested. readArguments also stores -1 when the bundle lacks
     * TYPE_KEY.
     */
    private int initPosition=-1;
    /**
     * Extra key holding the zero-based tab index to open on.
     */
    public static  final String TYPE_KEY="type";

    /**
     * Back closes the screen through the normal back handling.
     */
    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kepu;
    }

    @Override
    protected void initView() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Binds the pager and tab strip to the still-empty lists, so both have an adapter before
        // the request returns.
        UniversalVPAdapter.with(this)
                .setTitles(titles)
                .setFragments(fragments)
                .bindTo(vp_main, mt_title);
        loadKepuList();
    }

    private void loadKepuList() {

        // This showLoading is matched by a hideLoading in each of the three callbacks.
        showLoading();
        String url = ApiEndpoints.buildApiUrl(
                "/article/science/config", new String[]{});

        HashMap<String, String> params = new HashMap<>();
        // The token is read on every call, so a retry sends the current value.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        RequestManager.sendRequest(KepuFeed.class, url, params, TAG, new ResponseListener(activity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {

                hideLoading();
                KepuFeed feed = (KepuFeed) response;

                // A null feed or an empty data list falls through to the error view below, the
                // same as a failed request.
                if (feed != null && AppUtil.isNotEmpty(feed.data)) {

                    // Index i supplies both title i and fragment i, so the tab labels stay aligned
                    // with the pages.
                    for (int i = 0; i < feed.data.size(); i++) {

                        titles.add(feed.data.get(i).name);
                        KepuFragment fragment = KepuFragment.newInstance(feed.data.get(i));
                        fragments.add(fragment);
                    }

                    // Rebinds with the filled lists so the tab strip picks up the new titles.
                    UniversalVPAdapter.with(KepuActivity.this)
                            .setTitles(titles)
                            .setFragments(fragments)
                            .bindTo(vp_main, mt_title);
                    // Keeps every page alive; for example, 5 categories give a limit of 5, so
                    // swiping back never recreates a fragment.
                    vp_main.setOffscreenPageLimit(fragments.size());

                    // The stage rule below targets indexes up to 2. With fewer than 3 tabs, no
                    // starting tab is set at all, not even a valid initPosition, and the pager
                    // keeps its current page.
                    if (fragments.size() < 3) {
                        return;
                    }

                    // An in-range initPosition wins; for example, 4 with 3 tabs fails this check.
                    // The stage rule then maps stage 4 to tab 0, stage 5 to tab 1 and stage 3 to
                    // tab 2, and any other stage leaves the current page.
                    if(initPosition>=0&&initPosition<fragments.size()){
                        vp_main.setCurrentItem(initPosition);
                    }else {
                        //按用户阶段选择默认标签
                        if (UserPrefs.getUserStage(KepuActivity.this.context) == 4) {
                            vp_main.setCurrentItem(0);
                        } else if (UserPrefs.getUserStage(KepuActivity.this.context) == 5) {
                            vp_main.setCurrentItem(1);
                        } else if (UserPrefs.getUserStage(KepuActivity.this.context) == 3) {
                            vp_main.setCurrentItem(2);
                        }
                    }


                } else {
                    // Retry is only offered when this response appended nothing, so the lists are
                    // still empty when loading runs again.
                    showError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadKepuList();
                        }
                    });
                }
            }

            // onFail and onError end the same way as an empty reply: the spinner is hidden and an
            // error view offers a retry tap.
            @Override
            public <T extends BaseFeed> void onFail(T response) {
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadKepuList();
                    }
                });
            }

            @Override
            public void onError(VolleyError error) {
                hideLoading();
                showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadKepuList();
                    }
                });
            }
        });

        // The view event is tracked each time a request is sent, so every retry records another
        // one.
        StatisticsUtil.track(this, "tool_baodian", "view", "", "", "");
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        // Swipe-back is switched off for this screen.
        return false;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        initPosition=bundle.getInt(TYPE_KEY,-1);
    }

    @Override
    protected View getContentView() {
        return ll_main;
    }
}
