/*
 * 选择话题标签的界面：initViews sets up the selected-tag header, then loadTags asks GroupTagLoader for the
 * top-level tag groups and their titles and hands them to buildTabs. buildTabs makes one
 * SelectTagNewFragment page per group. When a group id is given and a saved preference yields
 * tags, it puts a 常用 page in front. It also records in tagPageIndex which page each tag name lives
 * on, and header clicks use that map to jump to a page or refresh it. The 完成 button either posts
 * the selection back and finishes, or in recommend mode sends it to the server and finishes on
 * success.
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
import cn.velrenex.util.JsonUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.util.GroupTagLoader;
import cn.velrenex.ui.fragment.group.GroupRecomTabFragment;
import cn.velrenex.ui.fragment.group.SelectTagNewFragment;
import cn.velrenex.util.AppUtil;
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
public class SelectTagGroupActivity extends BaseTSwipActivity {

    public static final String TAG = "SelectTagGroupActivity";
    /**
     * selectTagKey and EXTRA_SELECT_JSON hold the same string, as do groupIdKey and
     * EXTRA_GROUP_ID, so a caller may use either name. getBundleExtras reads with selectTagKey and
     * groupIdKey.
     */
    public static String selectTagKey = "select_tag";
    public static String groupIdKey = "group_id";
    public static String EXTRA_SELECT_JSON = "select_tag";
    public static String EXTRA_GROUP_ID = "group_id";
    public static String isRecommKey = "is_recomm";



    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.stl_tag)
    SelectTagListView stl_head;//选择的listview

    @Bind(R.id.mt_title)
    SmartTabLayout mt_title;
    @Bind(R.id.vp_main)
    ViewPager vp_main;

    private String selectJson = "";
    private String groupId = "";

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

    /**
     * True when buildTabs placed the 常用 page at index 0, which shifts every group page up by one.
     */
    private boolean hasCommonTab = false;

    /**
     * Maps a tag name to its page index and is rebuilt by buildTabs. A name that is absent makes
     * header clicks for that tag do nothing.
     */
    private Map<String,Integer> tagPageIndex = new HashMap<>();


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_tag;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing extras fall back to empty strings and false. An empty groupId later skips the 常用
        // page entirely.
        selectJson = bundle.getString(selectTagKey, "");
        groupId = bundle.getString(groupIdKey, "");
        isRecomm = bundle.getBoolean(isRecommKey,false);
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
            if(hasCommonTab){
                // The 常用 page has no per-tag entries in tagPageIndex, so it is refreshed on every
                // close while it exists.
                tagFragments.get(0).refresh();
            }
            tagFragments.get(pageIndex).refresh();
        } catch (Exception e) {

        }
    }

    private void buildTabs(List<GroupTagBean> beans, List<String> titles) {
        // All page state is reset first, so a later call, such as the one from onCleared, rebuilds
        // from scratch instead of appending.
        hideLoading();

        hasCommonTab = false;
        tagFragments.clear();
        tagPageIndex.clear();

        if(!TextUtils.isEmpty(groupId)) {

            //常用标签
            String key = "group_tag_his" + groupId;
            // Favourites are read per group from the preference key "group_tag_his" plus the group
            // id, as a JSON array of GroupTagBean.
            String tagFavoriteJson = UserPrefs2.getStringPref(mContext, key, "");

            if (!TextUtils.isEmpty(tagFavoriteJson)) {
                List<GroupTagBean> favoriteTags = JsonUtil.toList(tagFavoriteJson, GroupTagBean[].class);
                if(!AppUtil.isEmpty(favoriteTags)){
                    hasCommonTab = true;
                    tagPageIndex.put("常用",0);
                    // Inserts into the caller's titles list, so titles and tagFragments both gain
                    // this page at index 0.
                    titles.add(0,"常用");
                    tagFragments.add(SelectTagNewFragment.newInstance(favoriteTags, stl_head, isRecomm,groupId,true,new SelectTagNewFragment.OnTagsClearedListener() {
                        @Override
                        public void onCleared() {
                            // Removes the title inserted above before rebuilding, since buildTabs
                            // may insert it again if the preference still yields tags.
                            titles.remove(0);
                            buildTabs(beans,titles);
                        }
                    }));
                }
            }
        }
        // 有“常用”页时其余页面整体后移一位
        int startIndex = hasCommonTab ? 1 : 0;



        // Example: with a 常用 page and beans [A, B, C], titles become [常用, A, B, C] and a child tag
        // of B maps to page 1 + 1 = 2.
        for (int i = 0; i < beans.size(); i++) {
            for(GroupTagBean bean : beans.get(i).getChilds()){
                // In recommend mode the names are taken from the grandchildren of each top-level
                // group rather than its children. Either way they map to that group's page.
                if(isRecomm){
                    for(GroupTagBean bean1 : bean.getChilds()){
                        tagPageIndex.put(bean1.getName(),startIndex + i);
                    }
                } else{
                    tagPageIndex.put(bean.getName(), startIndex + i);
                }
            }
            tagFragments.add(SelectTagNewFragment.newInstance(beans.get(i).getChilds(), stl_head,isRecomm));
        }

        // titles and tagFragments are built in step, one entry per page and in the same order,
        // before the adapter binds them to vp_main and mt_title.
        UniversalVPAdapter.with(this)
                .setTitles(titles)
                .setFragments(tagFragments)
                .bindTo(vp_main, mt_title);
    }

    private void loadTags() {
        // Shows the loading view over ll_main, as returned by getLoadingTargetView; buildTabs
        // hides it again when tab data arrives.
        showLoading();
        GroupTagLoader.create(mContext)
                .setGroupId(groupId)
                .setTabsCallback((beans, titles) -> {
                    buildTabs(beans, titles);
                })
                .setLoadCallback((feed, success) -> {
                    onTagsLoaded(feed,success);
                })
                .load();
    }


    @Override
    protected View getLoadingTargetView() {
        return ll_main;
    }

    private void onTagsLoaded(BaseFeed feed, boolean success) {
        if(success){
            showRetryView(view -> {
                onRetryClicked(view);
            });
        } else{
            showErrorView("出错咯。。。点击刷新试试？", view -> {
                onReloadClicked(view);
            });
        }
    }

    /**
     * onRetryClicked and onReloadClicked both just call loadTags again, so every retry runs the
     * full load and rebuild.
     */
    private void onRetryClicked(View view){
        loadTags();
    }

    private void onReloadClicked(View view) {
        loadTags();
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
        params.put("tags_name_arr",stl_head.getSelectNameString());
        params.put("v", "2");
        RequestManager.sendRequest(BaseFeed.class, mActivity, requestUrl, params, SelectTagGroupActivity.TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                if(TextUtils.isEmpty(feed.msg)){
                    showToast("保存成功");
                } else {
                    showToast(feed.msg);
                }
                // Flags the recommend tab to reload, then finishes through a posted action rather
                // than inline in the callback.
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
        RequestManager.cancelRequests(mActivity, SelectTagGroupActivity.TAG);
    }

}
