/*
 * Posts an add option for the fragment's current circle to the quanzi option endpoint, using the
 * access token stored under user_accesstoken. On success it marks the circle as followed, sets the
 * shared needRefreshGroup flag and redraws the follow state. On failure it shows the server's
 * message as a toast and leaves the circle unchanged.
 */
package cn.velrenex.ui.fragment.group;

import android.view.View;

import java.util.HashMap;

import cn.velrenex.common.net.http.HttpCallback;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.util.AppConfig;
import cn.velrenex.util.ToastUtil;
import cn.velrenex.util.UserPrefs;
import cn.velrenex.util.http.HttpRequest;

/**
 * 点圈子头部的“关注”：加入圈子，成功后换成已关注的图标
 */
class HuaiyunClickListener implements View.OnClickListener {
    private final NewGroupChildFragment fragment;

    HuaiyunClickListener(NewGroupChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", UserPrefs.getString(fragment.activity, "user_accesstoken", ""));
        params.put("quanzi_id", fragment.quanZi.get_id());
        params.put("option", "add");
        HttpRequest.post(BaseFeed.class, fragment.activity, HttpRequest.buildUrl("api/v1/quanzi/option"), params,
                new HttpCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        // The bean is updated before updateConcernState so the redraw reads
                        // is_concern 1. needRefreshGroup is a static on AppConfig, so any code
                        // that reads it sees the change.
                        fragment.quanZi.setIs_concern(1);
                        AppConfig.needRefreshGroup = true;
                        fragment.updateConcernState();
                    }

                    @Override
                    public <T extends BaseFeed> void onFail(T response) {
                        ToastUtil.show(fragment.activity, response.msg);
                    }
                });
    }
}
