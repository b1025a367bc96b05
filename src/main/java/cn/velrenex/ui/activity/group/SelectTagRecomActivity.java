/*
 * 选择话题标签的界面，由 RecomTagLoader 按小组名提供数据，没有“常用”页。 buildTabs turns each top-level tag group into a
 * SelectTagNewFragment page and records each tag name's page in tagPageIndex. Header clicks use
 * that map to jump to a page or refresh it. With isSecond set, the 推荐 group and its title are
 * dropped before any page is built. 完成 either posts the selection back and finishes, or in
 * recommend mode saves it to the server and also stores the chosen names locally.
 */
package cn.velrenex.ui.activity.group;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.RecomTagLoader;
import cn.velrenex.ui.fragment.group.GroupRecomTabFragment;
import cn.velrenex.ui.fragment.group.SelectTagNewFragment;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.view.layout.SelectTagListView;

import com.android.volley.VolleyError;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择话题标签列表界面
 */
public class SelectTagRecomActivity extends BaseTSwipActivity{

    public static final String TAG = "SelectTagRecomActivity";
    /**
     * These keys are read in getBundleExtras; a missing value defaults to an empty string or
     * false.
     */
    public static String selectTagKey = "select_tag";
    public static String groupNameKey = "group_name";
    public static String isRecommKey = "is_recomm";
    public static String isSecondKey = "is_second";

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.stl_tag)
    SelectTagListView stl_head;//选择的listview

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    private String selectJson = "";
    private String groupName = "";

    /**
     * Handed to the header view in initViews; this class never adds to it.
     */
    private List<GroupTagBean> tagList = new ArrayList<>();
    /**
     * Fragments in page order, so a list index equals a ViewPager page index, which clearTagPage
     * relies on.
     */
    private List<SelectTagNewFragment> tagFragments = new ArrayList<>();

    private boolean isRecomm = false;
    private boolean isSecond = false;

    /**
     * Maps a tag name to its page index. buildTabs adds entries here and to tagFragments without
     * clearing either first.
     */
    private Map<String,Integer> tagPageIndex = new HashMap<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        selectJson = bundle.getString(selectTagKey, "");
        groupName = bundle.getString(groupNameKey, "");
        isRecomm = bundle.getBoolean(isRecommKey,false);
        isSecond = bundle.getBoolean(isSecondKey,false);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        setTitleText("选择标签");
        setRightText("完成");
        setRightClickListener(view -> {
            onConfirmClicked(view);
        });

        stl_head.init(tagList)
                .hideAddView()
                .setOnItemClickListener((i, bean, list) -> {
                    scrollToTagPage(i,bean,list);
                })
                .setOnItemCloseClickListener((i, bean, list) -> {
                    clearTagPage(i,bean,list);
                })
                .setSelectJson(selectJson);

        if(isRecomm){
            stl_head.setMaxTagNum(-1);
        }

        // Loading starts only after the header is set up, because buildTabs passes stl_head into
        // every fragment it creates.
        loadTags();

    }

    private void onConfirmClicked(View view) {
        if(isRecomm){//直接保存选择的标签
            saveTags();
        } else {//回传所有选择的
            stl_head.postSynchroData();
            finish();
        }
    }

    private void scrollToTagPage(int i, GroupTagBean bean, List<GroupTagBean> list) {
        try {
            // get returns null for an unknown name and unboxing it to int throws; the empty catch
            // turns that into no action.
            int pageIndex = tagPageIndex.get(bean.getName());
            vp_main.setCurrentItem(pageIndex);
        } catch (Exception e) {

        }
    }

    private void clearTagPage(int i, GroupTagBean bean, List<GroupTagBean> list) {
        try {
            int pageIndex = tagPageIndex.get(bean.getName());
            // Only the page holding the closed tag is refreshed, since this screen has no extra
            // page in front.
            tagFragments.get(pageIndex).refresh();
        } catch (Exception e) {

        }
    }

    private void buildTabs(List<GroupTagBean> beans, List<String> titles) {
        hideLoading();

        // selectBeans points at beans unless isSecond builds a filtered copy. The caller's beans
        // list is never changed here, but its titles list is.
        List<GroupTagBean> selectBeans = beans;
        if(isSecond){
            List<GroupTagBean> secondBeans = new ArrayList<>();
            for(int i = 0;i<beans.size();i++){
                // Every group named 推荐 is dropped from the beans, while titles.remove(Object)
                // drops only the first matching title.
                if(!"推荐".equals(beans.get(i).getName())){
                    secondBeans.add(beans.get(i));
                }
            }
            selectBeans = secondBeans;
            titles.remove("推荐");
        }

        // Example: with isSecond and beans [推荐, A, B], the pages are [A, B] and a child tag of B
        // maps to page 1.
        for (int i = 0; i < selectBeans.size(); i++) {
            for(GroupTagBean bean : selectBeans.get(i).getChilds()){
                // Grandchildren names are mapped only in recommend mode without isSecond. In the
                // other two cases the children are mapped, each to its group's page.
                if(isRecomm){
                    if(!isSecond){
                        for(GroupTagBean bean1 : bean.getChilds()){
                            tagPageIndex.put(bean1.getName(),i);
                        }
                    } else{
                        tagPageIndex.put(bean.getName(), i);
                    }
                } else{
                    tagPageIndex.put(bean.getName(), i);
                }
            }
            // The fragment's third flag is !isSecond, not isRecomm as in the group screen.
            tagFragments.add(SelectTagNewFragment.newInstance(selectBeans.get(i).getChilds(), stl_head,!isSecond));
        }

        UniversalVPAdapter.with(this)
                .setTitles(titles)
                .setFragments(tagFragments)
                .bindTo(vp_main, mt_title);
    }

    private void loadTags() {
        // Shows the loading view over ll_main, as returned by getLoadingTargetView; buildTabs
        // hides it again when tab data arrives.
        showLoading();
        RecomTagLoader.create(mContext)
                .setGroupName(groupName)
                .setTabsCallback((beans, titles) -> {
                    buildTabs(beans, titles);
                })
                .setLoadCallback((feed, success) -> {
                    onTagsLoaded(feed,success);
                })
                .load();
    }



    private void onReloadClicked(View view) {
        loadTags();
    }

    private void onTagsLoaded(BaseFeed feed, boolean success) {
        if(success){
            showRetryView(view -> {
                onReloadClicked(view);
            });
        } else{
            // On failure a load-failed view is shown, and clicking it calls loadTags, the same as
            // onReloadClicked.
            showLoadFailedView(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadTags();
                }
            });
        }
    }

    /**
     * 保存选择的标签
     */
    private void saveTags() {
        // An empty id string returns here, before the progress dialog is shown, so there is
        // nothing to dismiss on this path.
        if(TextUtils.isEmpty(stl_head.getSelectIdString())){
            showToast("请至少选择一个标签");
            return;
        }
        showProgressDialog();

        String requestUrl = ApiEndpoints.buildApiUrl("/user/tags/interest/set");

        HashMap<String, String> params = new HashMap<>();
        // The selection is sent as the header's id string and name string, together with the
        // user's access token and v=2.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("tags_id_arr", stl_head.getSelectIdString());
        params.put("tags_name_arr", stl_head.getSelectNameString());
        params.put("v", "2");

        RequestManager.sendRequest(BaseFeed.class, mActivity, requestUrl, params, SelectTagRecomActivity.TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                if(TextUtils.isEmpty(feed.msg)){
                    showToast("保存成功");
                } else {
                    showToast(feed.msg);
                }
                // The chosen names are stored under user_tags only after the server accepts the
                // save. Then the recommend tab is flagged to reload and the screen finishes
                // through a posted action.
                UserPrefs2.putStringPref(mContext, "user_tags", stl_head.getSelectNameString());
                GroupRecomTabFragment.needReload = true;
                postAction(() -> {
                    onSaveFinished();
                });

            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                // Both failure paths close the progress dialog and keep the screen open, so the
                // user can press 完成 again.
                dismissProgressDialog();
                if(TextUtils.isEmpty(feed.msg)){
                    showToast("保存失败");
                } else {
                    showToast(feed.msg);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                dismissProgressDialog();
                showToast("保存失败");
            }
        });
    }

    private void onSaveFinished() {
        finish();
    }

    /**
     * The event bus is bound by isBindEventBus, but every event is ignored here.
     */
    @Override
    protected void onEventComming(HaoEvent event) {
    }

    @Override
    protected View getLoadingTargetView() {
        return ll_main;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking expects onResume and onPause calls in pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests sent under TAG, which includes the save request from saveTags.
        RequestManager.cancelRequests(mActivity, SelectTagRecomActivity.TAG);
    }

}
