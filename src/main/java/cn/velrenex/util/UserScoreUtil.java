/*
 * Fetches the signed-in user's base info from the server and broadcasts it over EventBus. A lazily
 * created singleton holds no state. requestUserInfo sends the access token to the /user/base_info
 * endpoint. fetchUserInfoAndPost supplies a listener that posts the feed's data, or shows a toast
 * when the data is null.
 */
package cn.velrenex.util;

import android.content.Context;
import android.widget.Toast;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.UserInfoFeed;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserScoreUtil {
    public static final String TAG = "UserScoreUtil";
    private static UserScoreUtil instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized UserScoreUtil getInstance() {
        if (instance == null) {
            instance = new UserScoreUtil();
        }
        return instance;
    }

    /**
     * 获取用户信息，成功后交给 EventBus
     */
    public void fetchUserInfoAndPost(final Context context) {
        requestUserInfo(context, new ResponseListener(context) {
            @Override
            public <T extends BaseFeed> void onSuccess(T obj) {
                // The cast relies on requestUserInfo asking for UserInfoFeed as the response type.
                UserInfoFeed feed = (UserInfoFeed) obj;
                if (feed.data != null) {
                    EventBus.getDefault().post(feed.data);
                } else {
                    Toast.makeText(context, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 积分变化后刷新用户信息，同 fetchUserInfoAndPost
     */
    public void refreshScore(Context context) {
        fetchUserInfoAndPost(context);
    }

    /**
     * 获取个人信息
     */
    public void requestUserInfo(Context context, ResponseListener listener) {
        // A null listener means no request is sent.
        if (listener == null) {
            return;
        }
        String url = ApiEndpoints.buildApiUrl("/user/base_info");
        HashMap<String, String> param = new HashMap<>();
        param.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        // The request gets the application context, while the listener keeps the caller's context
        // for the toast.
        RequestManager.request(UserInfoFeed.class, context.getApplicationContext(), url, param, TAG, listener);
    }


}
