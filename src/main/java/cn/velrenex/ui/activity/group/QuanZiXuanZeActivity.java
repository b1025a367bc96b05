/*
 * Lists all groups in two ListViews: categories on the left and the groups of the selected
 * category on the right. Both adapters wrap typeList and groupList, which loadGroups refills in
 * place and then notifies, so the adapters keep seeing the same list objects. The category key in
 * type starts as "tuijian". Tapping a category stores its key, highlights the row and reloads;
 * tapping a group opens QuanZiXiangQingActivity with the bean and the current key as its show
 * type.
 */
package cn.velrenex.ui.activity.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.dao.QuanZiBean;
import cn.velrenex.dao.QuanZiTypeBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.QuanZiXuanZeFeed;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.ui.adapter.GroupAdapter;
import cn.velrenex.ui.adapter.GroupTypeAdapter;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpCallBack;
import cn.velrenex.util.http.HttpRequest;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全部圈子
 */

public class QuanZiXuanZeActivity extends BaseTSwipActivity {

    @Bind(R.id.lv_left)
    ListView lv_left;
    @Bind(R.id.lv_right)
    ListView lv_right;
    GroupTypeAdapter typeAdapter;
    GroupAdapter groupAdapter;
    /**
     * Filled only by the first response that carries types, while the list is still empty, so
     * later reloads leave the category column unchanged.
     */
    List<QuanZiTypeBean> typeList = new ArrayList<QuanZiTypeBean>();
    List<QuanZiBean> groupList = new ArrayList<QuanZiBean>();
    /**
     * Sent as the "type" parameter of each list request and passed to the detail screen as its
     * show type.
     */
    String type = "tuijian";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_quanzi_suoyou;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setTitleText("所有圈子");
        typeAdapter = new GroupTypeAdapter(mContext, typeList);
        lv_left.setAdapter(typeAdapter);
        // itemListener is a field initialised at construction, so it is already set when initViews
        // passes it here.
        groupAdapter = new GroupAdapter(mContext, groupList, "", false, itemListener);
        lv_right.setAdapter(groupAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes typeList, the same list the left adapter shows, so row and key
                // stay aligned.
                type = typeList.get(position).getKey();
                typeAdapter.setPosition(position);
                loadGroups();
            }
        });
        loadGroups();

    }


    /**
     * The Type argument is ignored; position indexes groupList, which backs the right-hand
     * adapter.
     */
    GroupAdapter.GroupCallback itemListener = new GroupAdapter.GroupCallback() {
        @Override
        public void onGroupClick(int Type, int position) {
            QuanZiBean data = groupList.get(position);
            Intent intent = new Intent(mContext, QuanZiXiangQingActivity.class);
            intent.putExtra(QuanZiBean.Intent_TAG, data);
            // If the selected category's key is "hospital", the detail screen builds its three-tab
            // layout; the default "tuijian" gives the members-only layout.
            intent.putExtra(QuanZiXiangQingActivity.EXTRA_SHOW_TYPE, type);
            startActivity(intent);
        }
    };

    /**
     * Shows the progress dialog and requests "api/v1/quanzi/list" for the current type with the
     * stored access token.
     */
    final void loadGroups() {

        showProgressDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("accesstoken", UserPrefs.getString(mContext, "user_accesstoken", ""));
        String url = HttpRequest.buildUrl("api/v1/quanzi/list");
        HttpRequest.request(QuanZiXuanZeFeed.class, mContext, url, params, new HttpCallBack() {
            @Override
            public void onSuccess(BaseFeed bf) {
                dismissLoading();
                QuanZiXuanZeFeed feed = (QuanZiXuanZeFeed) bf;

                // The list is cleared before refilling, so a null or empty group list in the
                // response leaves the right column empty rather than showing the previous
                // category's groups.
                groupList.clear();
                if (feed.getData().getGroup() != null && feed.getData().getGroup().size() != 0) {
                    for (QuanZiBean bean : feed.getData().getGroup()) {
                        groupList.add(bean);
                    }
                }

                if (typeList.isEmpty() && feed.getData().getTypes() != null && feed.getData().getTypes().size() != 0) {
                    for (QuanZiTypeBean bean : feed.getData().getTypes()) {
                        typeList.add(bean);
                    }
                }
                // Both adapters are notified after the lists change in place, since neither
                // receives a new list.
                typeAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();


            }

        });
    }



    @Override
    protected void onHaoEvent(HaoEvent event) {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected View getSwipeTargetView() {
        return null;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getTransitionMode() {
        return null;
    }

    @Override
    protected boolean isTransitionEnabled() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Activity-level session tracking, unlike the named page tracking in the other two
        // screens.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
