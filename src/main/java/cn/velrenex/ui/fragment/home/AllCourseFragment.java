/*
 * Screen listing all learnable courses in two sections, knowledge and sport, each shown by a child
 * AllCourseItemFragment embedded in the layout. After the activity is created, it finds both
 * children and calls loadCourses, which requests /topic/all_learn_course with the user's access
 * token. Cached and fresh results decide each section's visibility and pass its list to the
 * matching child. Pull-to-refresh and the "notify_course" event reload with type 1, and onStop
 * cancels requests carrying this fragment's TAG.
 */
package cn.velrenex.ui.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.AllCourseFeed;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 名称：所有课程
 */
public class AllCourseFragment extends BaseHaoFragment {
    /**
     * Used both as the request tag for loading and cancelling, and as the analytics page name.
     */
    public static final String TAG = "AllCourseFragment";

    public static AllCourseFragment newInstance() {
        return new AllCourseFragment();
    }

    @Bind(R.id.hrl_content)
    HybRefreshLayout refresh_Layout;
    @Bind(R.id.ll_knowledge)
    LinearLayout ll_knowledge;
    @Bind(R.id.ll_sport)
    LinearLayout ll_sport;
    /**
     * Children are looked up by id in the child fragment manager, not created here, so these stay
     * null until onActivityCreated runs.
     */
    private AllCourseItemFragment knowledgeFragment;
    private AllCourseItemFragment sportFragment;

    @Override
    protected void initData() {
        // A pull gesture reloads with type 1, so an offline pull ends the spinner and shows a
        // toast instead of sending a request.
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadCourses(1);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the layout places AllCourseItemFragment instances under these ids.
        knowledgeFragment = (AllCourseItemFragment) getChildFragmentManager().findFragmentById(R.id.fm_all_knowledge);
        sportFragment = (AllCourseItemFragment) getChildFragmentManager().findFragmentById(R.id.fm_all_sport);

        // The first load uses type 0, which skips the network check and relies on onCache to show
        // either the loading view or a retry view.
        loadCourses(0);
    }

    // type 0: first load, type 1: pull-to-refresh
    private void loadCourses(final int type) {
        // Only type 1 does an upfront network check; type 0 falls straight through to the request.
        switch (type) {
            case 1:
                if (!AppUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        String url = ApiEndpoints.buildApiUrl("/topic/all_learn_course", new String[0]);

        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        RequestManager.loadFeed(AllCourseFeed.class, appContext, url,
                mHashMap, "", true, TAG, new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCache(T result) {
                        // Shows the cached feed only if at least one list is non-empty. For
                        // example, cached knowledge empty and sport with three courses hides
                        // ll_knowledge and shows ll_sport with those three.
                        AllCourseFeed feed = (AllCourseFeed) result;
                        if (feed != null && (!AppUtil.isEmpty(feed.knowledge) || !AppUtil.isEmpty(feed.sport))) {
                            if (AppUtil.isEmpty(feed.knowledge)) {
                                ll_knowledge.setVisibility(View.GONE);
                            } else {
                                ll_knowledge.setVisibility(View.VISIBLE);
                                knowledgeFragment.showCourses(feed.knowledge);
                            }
                            if (AppUtil.isEmpty(feed.sport)) {
                                ll_sport.setVisibility(View.GONE);
                            } else {
                                ll_sport.setVisibility(View.VISIBLE);
                                sportFragment.showCourses(feed.sport);
                            }
                        } else {
                            // With no usable cache, an online device shows the loading view, while
                            // an offline one gets a retry view whose click restarts a type 0 load.
                            if (AppUtil.isNetworkAvailable(activity))
                                refresh_Layout.showLoad();
                            else
                                showRetryView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadCourses(0);
                                    }
                                });
                        }
                        // The flag handed back to RequestManager is true exactly when the network
                        // is unavailable.
                        return !AppUtil.isNetworkAvailable(activity);
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(T result) {
                        // The pull spinner is ended on every response, whatever the load type,
                        // before the feed is checked.
                        refresh_Layout.finishRefresh();
                        AllCourseFeed feed = (AllCourseFeed) result;
                        // A null feed leaves the sections and loading view as they were; otherwise
                        // loading is hidden and each section is shown or hidden by whether its
                        // list is empty.
                        if (feed != null) {
                            refresh_Layout.hideLoad();
                            if (AppUtil.isEmpty(feed.knowledge)) {
                                ll_knowledge.setVisibility(View.GONE);
                            } else {
                                ll_knowledge.setVisibility(View.VISIBLE);
                                knowledgeFragment.showCourses(feed.knowledge);
                            }
                            if (AppUtil.isEmpty(feed.sport)) {
                                ll_sport.setVisibility(View.GONE);
                            } else {
                                ll_sport.setVisibility(View.VISIBLE);
                                sportFragment.showCourses(feed.sport);
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T result) {
                        updateRefreshState(type);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        updateRefreshState(type);
                    }
                });
    }

    /**
     * Ends whichever indicator the given load type started: the loading view for 0, the pull
     * spinner for 1; other values do nothing. The null check covers responses that arrive after
     * the view fields were cleared by unbind.
     */
    private void updateRefreshState(int type) {
        if (refresh_Layout == null) return;
        switch (type) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    @Override
    protected void onHaoEvent(HaoEvent event) {
        switch (event.getEventType()) {
            // AllCourseItemFragment posts this event after a course is added, so the list is
            // reloaded to show the new state of its add icons.
            case "notify_course":
                loadCourses(1);
                break;
        }
    }

    @Override
    protected View getTargetView() {
        return refresh_Layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with the same TAG across onResume and onPause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests tagged TAG by loadCourses are cancelled when the fragment stops.
        RequestManager.cancelRequests(appContext, TAG);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_all_course;
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Enabled here, whereas AllCourseItemFragment disables it and only posts "notify_course".
        return true;
    }
}
