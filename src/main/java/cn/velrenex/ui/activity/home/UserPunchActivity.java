/*
 * Lists who checked in for one class session. The class_id extra is read first, then initView
 * binds the list to the rows list. initData requests the check-in list and refills those rows in
 * place. An empty result shows a message instead.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.dao.PunchAuthorBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.UserPunchListFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;

/**
 * 课时打卡的用户：列出在这个课时（class_id）打卡的用户和打卡时间
 */
public class UserPunchActivity extends BaseTSwipActivity {

    public static final String TAG = "UserPunchActivity";

    private TextView tv_entry_info;
    private ListView lv_entry_list;
    /**
     * Defaults to an empty string when no class_id is passed, so the request still sends the key.
     */
    private String classId = "";
    /**
     * This same list instance backs the adapter; it is refilled in place rather than replaced, so
     * notifyDataSetChanged sees the new rows.
     */
    private List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        classId = bundle.getString("class_id", "");
    }

    @Override
    protected void initView() {
        setTitleText("打卡");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        lv_entry_list = (ListView) findViewById(R.id.lv_entry_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lv_entry_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        params.put("class_id", classId);
        RequestManager.request(UserPunchListFeed.class, context, ApiEndpoints.buildApiUrl("/topic/class_punch_list"), params, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T response) {
                UserPunchListFeed feed = (UserPunchListFeed) response;
                // Cleared first, so a repeated response replaces the rows instead of adding to
                // them.
                rows.clear();
                if (feed.data != null) {
                    for (PunchAuthorBean punch : feed.data) {
                        // An entry with no author still gets a row with an empty name; for
                        // loginname amy the row is amy, two spaces, then the friendly date.
                        String name = punch.getAuthor() == null ? "" : punch.getAuthor().loginname;
                        rows.add(name + "  " + punch.getFriendly_date());
                    }
                }
                adapter.notifyDataSetChanged();
                // The message is only ever made visible here; a failed request leaves it as the
                // layout defines it.
                if (rows.isEmpty()) {
                    tv_entry_info.setVisibility(View.VISIBLE);
                    tv_entry_info.setText("还没有人打卡");
                }
            }

            @Override
            public <T extends BaseFeed> void onFailure(T response) {
                // Failure and network error show the same string resource.
                showToast(getResources().getString(R.string.post_fail));
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getResources().getString(R.string.post_fail));
            }
        });
    }
}
