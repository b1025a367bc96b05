/*
 * Shows one group's details. initData reads the group passed in the bundle, and initView loads its
 * info from the server. On success, bindGroupInfo fills the header views and attaches a
 * single-page pager holding GroupRuleFragment. A failed or erroring request only hides the loading
 * indicator. The retry view appears only when the network is unavailable before the request is
 * sent. onStop cancels any request still pending under TAG.
 */
package cn.velrenex.ui.activity.group;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.common.ui.adapter.UniversalVPAdapter;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.common.util.NetworkUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.GroupInfoBean;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.feed.GroupInfoFeed;
import cn.velrenex.ui.fragment.group.GroupRuleFragment;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Function: 圈详情界面
 */

public class GroupInfoActivity extends BaseTSwipActivity {
    public final static String TAG = "GroupInfoActivity";

    @Bind(R.id.iv_logo)SimpleDraweeView iv_logo;
    @Bind(R.id.tv_group_name)TextView tv_group_name;
    @Bind(R.id.tv_group_jieshao)TextView tv_group_jieshao;
    @Bind(R.id.tv_huaiyunrenshu)TextView tv_huaiyunrenshu;
    @Bind(R.id.vp_main)ViewPager vp_main;
    @Bind(R.id.fl_main)FrameLayout fl_main;

    private QuanZiBean quanzi;
    private GroupInfoBean groupInfo;

    @Override
    protected void initData(Bundle saveInstance) {
        // loadGroupInfo uses quanzi.get_id(), so this value must be set before initView runs.
        quanzi = saveInstance.getParcelable(QuanZiBean.Intent_TAG);
    }

    @Override
    protected View getContentView() {
        return fl_main;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onEventComming(HaoEvent hyb) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quanzi_xiangqing;
    }

    @Override
    protected void initView() {
        setTitleText("圈详情");

        loadGroupInfo();
    }

    private void loadGroupInfo() {
        // When offline, the retry view calls onRetryClick, which repeats this check and the
        // request.
        if(!NetworkUtil.isNetworkAvailable(context)){
            showNetErrorView(view -> {onRetryClick(view);});
            return ;
        }

        showLoading();
        String url = ApiEndpoints.buildApiUrl("/topic/quanzi/info", new String[0]);
        final HashMap<String,String> params = new HashMap<>();
        // The server is sent the current user's access token and the id of the group taken from
        // the bundle.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("quanzi_id",quanzi.get_id());
        RequestManager.requestWithParams(GroupInfoFeed.class,requestContext,url,params,TAG,new ResponseCallback(){
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                dismissLoading();

                GroupInfoFeed feed = (GroupInfoFeed)response;
                // A success with null data leaves groupInfo unset and the views empty, since
                // bindGroupInfo dereferences groupInfo.
                if(feed.data != null){
                    groupInfo = feed.data;
                    bindGroupInfo();
                }

            }

            @Override
            public <T extends BaseFeed> void onFail(T response) {
                // No error or retry view is shown here or in onError. The screen just stops
                // loading.
                dismissLoading();
            }

            @Override
            public void onError(VolleyError error) {
                dismissLoading();
            }
        });
    }

    private void onRetryClick(View view){
        loadGroupInfo();
    }

    private void bindGroupInfo(){
        // An empty avatar string skips setImageURI, so the logo view keeps whatever image it had.
        if(!TextUtils.isEmpty(groupInfo.getQuanzi().getAvatar())){
            iv_logo.setImageURI(Uri.parse(groupInfo.getQuanzi().getAvatar()));
        }
        tv_group_name.setText(groupInfo.getQuanzi().getName());
        tv_group_jieshao.setText(groupInfo.getQuanzi().getTitle());
        if(groupInfo.getQuanzi().getHuaiyun_count()>0){
            tv_huaiyunrenshu.setVisibility(View.VISIBLE);
            // Appending "" makes the count a string, so setText shows a value such as 12 as text
            // instead of treating it as a resource id.
            tv_huaiyunrenshu.setText(groupInfo.getQuanzi().getHuaiyun_count()+"");
            tv_group_jieshao.setText("已怀孕人数");
        }

        // The pager gets exactly one page, titled 成员, built from the loaded groupInfo.
        UniversalVPAdapter.with(this)
                .addFragments(GroupRuleFragment.newInstance(groupInfo))
                .setTitles(new String[]{"成员"})
                .attachTo(vp_main);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GroupFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GroupFragment");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels a pending info request so its callback does not bind views on a stopped
        // activity.
        RequestManager.cancelRequests(requestContext,TAG);
    }
}
