/*
 * Shows the home "my course" screen. It requests the user's course home data with the access
 * token. Both the cached feed and the network response fill the knowledge and sport lists, the
 * history row and the advice section, and any section whose data is empty is hidden. The first
 * load and the retry view use method 0, while pull-to-refresh and "notify_course" events use
 * method 1. Failures end the loading indicator that matches the method. The history from the
 * latest data is turned into JSON when the history row is tapped, and requests tagged TAG are
 * cancelled in onStop.
 */
package cn.velrenex.ui.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.request.FeedCallback;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.ui.fragment.BaseHaoFragment;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.ui.widget.refresh.HybRefreshLayout;
import cn.velrenex.common.ui.widget.refresh.RefreshListener2;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.UserCourseBean;
import cn.velrenex.feed.HaoYunAdviseFeed;
import cn.velrenex.feed.MyCourseFeed;
import cn.velrenex.ui.activity.home.CourseHistoryActivity;
import cn.velrenex.util.AppUtil;

import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页-我的课程
 */

public class MyCourseFragment extends BaseHaoFragment {

    /**
     * Serves both as the request tag that onStop cancels and as the analytics page name.
     */
    public static final String TAG = "MyCourseFragment";

    @Bind(R.id.hrl_content)
    HybRefreshLayout refresh_Layout;

    @Bind(R.id.ll_knowledge)
    LinearLayout ll_knowledge;
    @Bind(R.id.ll_sport)
    LinearLayout ll_sport;


    //浩云课程建议
    @Bind(R.id.ll_advice)
    LinearLayout ll_advice;

    //查看历史课程
    @Bind(R.id.ll_history)
    LinearLayout ll_history;

    /**
     * These child fragments are found in onActivityCreated and are null before that, but the
     * request callbacks call setCourses and bindFeed on them.
     */
    private CourseAdviceFragment adviceFragment;
    private MyCourseItemFragment knowledgeFragment;
    private MyCourseItemFragment sportFragment;

    //历史课程信息
    private List<UserCourseBean> history = new ArrayList<UserCourseBean>();


    public static MyCourseFragment newInstance() {
        MyCourseFragment fragment = new MyCourseFragment();
        return fragment;
    }


    /**
     * Pull-to-refresh always reloads with method 1, so its failures end the refresh spinner rather
     * than the loading view.
     */
    @Override protected void initData() {
        refresh_Layout.setLayoutRefreshListener(new RefreshListener2() {
            @Override
            public void onRefresh() {
                loadData(1);
            }
        });
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_my_course;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The children come from the child fragment manager by layout id, so the layout must
        // declare fragments of these exact types or the casts fail.
        knowledgeFragment = (MyCourseItemFragment) getChildFragmentManager().findFragmentById(R.id.fm_knowledge);
        sportFragment = (MyCourseItemFragment) getChildFragmentManager().findFragmentById(R.id.fm_sport);

        adviceFragment = (CourseAdviceFragment) getChildFragmentManager().findFragmentById(R.id.fm_advice);
        // The first load starts only after the three children are found, because its callbacks
        // write into them.
        loadData(0);
    }

    /*加载课程信息*/
    private void loadData(final int method){
        // method is 0 for the first load and the retry view, and 1 for pull-to-refresh and course
        // events. history is reset on every load that sends a request, so a response without
        // history leaves an empty list for the history page instead of stale entries.
        switch (method) {
            // Only method 1 checks the network up front. When offline it stops the spinner, shows
            // a toast and keeps the current content and history. Method 0 sends the request even
            // offline and relies on the cache callback.
            case 1:
                if (!AppUtil.isNetworkAvailable(activity)) {
                    refresh_Layout.finishRefresh();
                    showShortToast(resources.getString(R.string.no_net_connet));
                    return;
                }
                break;
        }
        history = new ArrayList<UserCourseBean>();

        String url_chat = ApiEndpoints.buildApiUrl("/topic/user_course_home",
                new String[0]);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        RequestManager.request(MyCourseFeed.class, appContext, url_chat,
                params, "", true, TAG, new FeedCallback() {
                    @Override
                    public <T extends BaseFeed> boolean onCache(
                            T feed) {
                        // Cached data is shown before the network answers.
                        MyCourseFeed result = (MyCourseFeed) feed;
                        // The cache counts as empty when knowledge and sport are both empty, even
                        // if it has history or advice. In that case, online shows the loading
                        // view, and offline shows a retry view that calls loadData(0).
                        if (result == null || (AppUtil.isEmpty(result.knowledge) && AppUtil.isEmpty(result.sport))) {
                            if (AppUtil.isNetworkAvailable(activity)) {
                                refresh_Layout.showLoad();
                            } else {

                                showRetryView(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        loadData(0);
                                    }
                                });

                            }
                        } else {
                            if (AppUtil.isEmpty(result.knowledge)) {
                                ll_knowledge.setVisibility(View.GONE);

                            } else {
                                ll_knowledge.setVisibility(View.VISIBLE);
                                knowledgeFragment.setCourses(result.knowledge);
                            }

                            if(AppUtil.isEmpty(result.sport)){
                                ll_sport.setVisibility(View.GONE);
                            }else{
                                ll_sport.setVisibility(View.VISIBLE);

                                sportFragment.setCourses(result.sport);
                            }

                            if(AppUtil.isEmpty(result.history)){
                                ll_history.setVisibility(View.GONE);
                            }else{
                                history = result.history;
                                ll_history.setVisibility(View.VISIBLE);
                            }

                            if(isAdviceEmpty(result.path)){
                                ll_advice.setVisibility(View.GONE);
                            }else{
                                ll_advice.setVisibility(View.VISIBLE);
                                adviceFragment.bindFeed(result.path);
                            }

                        }

                        // The returned flag depends only on connectivity, not on whether the cache
                        // had data: false online, true offline.
                        if(AppUtil.isNetworkAvailable(activity)){

                            return false;
                        }else{
                            return true;
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onSuccess(
                            T feed) {
                        // The refresh spinner is stopped for both methods. A null feed leaves
                        // every section as it was, and the loading view is not hidden.
                        refresh_Layout.finishRefresh();
                        MyCourseFeed result = (MyCourseFeed)feed;
                        if (result != null) {
                            refresh_Layout.hideLoad();
                            if(AppUtil.isEmpty(result.knowledge)){
                                ll_knowledge.setVisibility(View.GONE);
                            }else{
                                ll_knowledge.setVisibility(View.VISIBLE);

                                knowledgeFragment.setCourses(result.knowledge);
                            }

                            if(AppUtil.isEmpty(result.sport)){
                                ll_sport.setVisibility(View.GONE);
                            }else{
                                ll_sport.setVisibility(View.VISIBLE);
                                sportFragment.setCourses(result.sport);
                            }

                            // When the response has no history, history stays the fresh empty list
                            // created in loadData.
                            if(AppUtil.isEmpty(result.history)){
                                ll_history.setVisibility(View.GONE);
                            }else{
                                history = result.history;
                                ll_history.setVisibility(View.VISIBLE);
                            }

                            if(isAdviceEmpty(result.path)){
                                ll_advice.setVisibility(View.GONE);
                            }else{
                                ll_advice.setVisibility(View.VISIBLE);
                                adviceFragment.bindFeed(result.path);
                            }

                            // The empty message appears only when knowledge, sport and advice are
                            // all empty, so history alone does not count as content. Tapping the
                            // message does nothing.
                            if(AppUtil.isEmpty(result.knowledge)
                                    && AppUtil.isEmpty(result.sport)
                                    && isAdviceEmpty(result.path)){
                                refresh_Layout.showEmpty("还没有添加课程学习，快去全部课程中添加学习吧~", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(
                            T feed) {
                        // Failure and network error both end only the indicator for this load. For
                        // example, a failed pull-to-refresh calls finishRefresh, while a failed
                        // first load calls hideLoad. Sections keep their old content.
                        finishLoading(method);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        finishLoading(method);
                    }
                });
    }

    /**
     * @param loadMethod
     *            加载方式 0 正常加载 1下拉刷新
     */
    private void finishLoading(int loadMethod) {
        // This returns early when the layout field is null, such as after the views are unbound.
        if (refresh_Layout == null) {
            return;
        }
        // Values other than 0 and 1 leave both indicators as they are.
        switch (loadMethod) {
            case 0:
                refresh_Layout.hideLoad();
                break;
            case 1:
                refresh_Layout.finishRefresh();
                break;
        }
    }

    //浩云建议
    private boolean isAdviceEmpty(HaoYunAdviseFeed feed){
        // Advice counts as empty when the feed is null or all five suggestion values are empty. A
        // single non-empty suggestion is enough to show the section.
        if(feed == null){
            return true;
        }else{
            if(AppUtil.isEmpty(feed.getBeiyun_suggest())
                    && AppUtil.isEmpty(feed.getCurrent_suggest())
                    && AppUtil.isEmpty(feed.getHaoyun_suggest())
                    && AppUtil.isEmpty(feed.getLast_beiyun_suggest())
                    && AppUtil.isEmpty(feed.getNext_suggest())){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * The whole list held at tap time is serialized under "history_course". After a reload whose
     * response had no history, that list is the empty one set in loadData.
     */
    @OnClick(R.id.ll_history)
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_history: {//查看历史课程
                Intent intent = new Intent(activity, CourseHistoryActivity.class);
                if(null != history){
                    intent.putExtra("history_course", JsonUtil.toJson(history));
                }
                startActivity(intent);
                break;
            }
        }
    }

    //接收消息
    @Override
    protected void onHaoEvent(HaoEvent event) {
        // Only "notify_course" triggers a reload, and it uses method 1. A null event type would
        // throw, because Java's string switch dereferences it.
        String eventType = event.getEventType();
        switch (eventType) {
            case "notify_course":{
                //刷新页面
                loadData(1);
                break;
            }
        }
    }

    @Override protected View getTargetView() {
        return refresh_Layout;
    }




    @Override
    public void onResume() {
        super.onResume();
        // The analytics page start here is paired with the page end in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turning the event bus on is what lets onHaoEvent receive course notifications.
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Requests tagged TAG on the app context are cancelled when the screen stops.
        RequestManager.cancel(appContext, TAG);
    }



}
