/*
 * Shows one uterus record from the medical file, fetched by its id from the opt_detail endpoint.
 * The shared entry-list layout is reused with only its info text visible. initView sets a "not
 * recorded" placeholder. initData then replaces it with the record's date, item name and result
 * when the request returns any of them.
 */
package cn.velrenex.ui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.HashMap;

import cn.velrenex.R;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.CensorResultFeed;
import cn.velrenex.ui.activity.base.BaseTSwipActivity;
import cn.velrenex.util.UserPrefs2;

/**
 * B超-子宫数据：显示 B 超首页给出的子宫记录（UTERUS_ID 是病历记录的 id）
 */
public class BUltrasonicUterineActivity extends BaseTSwipActivity {

    public static final String TAG = "BUltrasonicUterineActivity";
    public static final String UTERUS_ID = "uterus_id";

    private TextView tv_entry_info;
    /**
     * Stays empty when no id is passed, and initData then sends no request.
     */
    private String uterusId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_entry_list;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        uterusId = bundle.getString(UTERUS_ID, "");
    }

    @Override
    protected void initView() {
        setTitleText("子宫数据");
        tv_entry_info = (TextView) findViewById(R.id.tv_entry_info);
        tv_entry_info.setVisibility(View.VISIBLE);
        // This placeholder stays unless the response carries at least one non-empty field.
        tv_entry_info.setText("子宫数据：未记录");
    }

    @Override
    protected void initData() {
        // Without an id there is nothing to look up, so the placeholder remains.
        if (TextUtils.isEmpty(uterusId)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("accesstoken", UserPrefs2.getStringPref(context, "user_accesstoken", ""));
        map.put("_id", uterusId);
        RequestManager.request(CensorResultFeed.class, context, UrlBuilder.buildUrl("api/new/bingli/opt_detail", new String[0]), map, TAG, new ResponseCallback() {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                CensorResultBean data = ((CensorResultFeed) feed).data;
                if (data == null) {
                    return;
                }
                // Puts date, name and result on separate lines and skips empty ones. For example,
                // only a name and a result give "name\nresult".
                StringBuilder text = new StringBuilder();
                if (!TextUtils.isEmpty(data.opt_date)) {
                    text.append(data.opt_date).append("\n");
                }
                if (!TextUtils.isEmpty(data.opt_name)) {
                    text.append(data.opt_name).append("\n");
                }
                if (!TextUtils.isEmpty(data.result_info)) {
                    text.append(data.result_info);
                }
                // If all three fields were empty, the placeholder is kept instead of showing blank
                // text.
                if (text.length() > 0) {
                    tv_entry_info.setText(text.toString());
                }
            }

            @Override
            public <T extends BaseFeed> void onFail(T feed) {
                // Prefers the server's message and falls back to the post_fail string.
                showToast(!TextUtils.isEmpty(feed.msg) ? feed.msg : getResources().getString(R.string.post_fail));
            }

            @Override
            public void onError(VolleyError error) {
                showToast(getResources().getString(R.string.post_fail));
            }
        });
    }
}
