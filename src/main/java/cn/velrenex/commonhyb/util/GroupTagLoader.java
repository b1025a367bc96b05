/*
 * Builds and sends one tag-list request. The constructor seeds the access token, chained setters
 * add the group id and the callbacks, and load() posts the params to the endpoint fixed at
 * construction. Responses are parsed as GroupTagFeed. On success every top-level bean's name
 * becomes a tab title in the same order, so titles.get(i) names beans.get(i). Subclasses reuse
 * this path; they change only the endpoint and add entries to the shared params map.
 */
package cn.velrenex.commonhyb.util;

import android.content.Context;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.commonhyb.dao.GroupTagBean;
import cn.velrenex.commonhyb.feed.GroupTagFeed;
import cn.velrenex.feed.BaseFeed;

/**
 * 选择标签页的数据：某圈子的标签（分组）。每个一级标签是一页，页名为标签名。推荐标签见 RecomTagLoader。
 * 成功时交给 TabsCallback 建页；失败时回调 LoadCallback，网络错误时第二个参数为 true（页面显示重试），服务器返回失败时为 false。
 */
public class GroupTagLoader {

    public interface TabsCallback {
        void onTabs(List<GroupTagBean> beans, List<String> titles);
    }

    public interface LoadCallback {
        void onLoaded(BaseFeed feed, boolean netError);
    }

    private final Context context;
    protected final HashMap<String, String> params = new HashMap<>();
    private final String url;
    private TabsCallback tabsCallback;
    private LoadCallback loadCallback;

    protected GroupTagLoader(Context context, String url) {
        this.context = context;
        this.url = url;
        // The token is read only once, here, so a token change after construction is not picked up
        // by this loader.
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    }

    public static GroupTagLoader create(Context context) {
        return new GroupTagLoader(context, ApiEndpoints.circleTags);
    }

    public GroupTagLoader setGroupId(String groupId) {
        params.put("quanzi_id", groupId);
        return this;
    }

    public GroupTagLoader setTabsCallback(TabsCallback callback) {
        tabsCallback = callback;
        return this;
    }

    public GroupTagLoader setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
        return this;
    }

    public void load() {
        // The request tag is the runtime class's simple name, so a subclass's requests are tagged
        // with the subclass's own name.
        RequestManager.request(GroupTagFeed.class, context, ApiEndpoints.buildApiUrl(url), params, getClass().getSimpleName(),
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupTagFeed feed = (GroupTagFeed) response;
                        // The callback fields are read when the response arrives, so setters
                        // called after load() still take effect. With null data, or with no tabs
                        // callback set, nothing is reported at all.
                        if (feed.data != null && tabsCallback != null) {
                            List<String> titles = new ArrayList<>();
                            for (GroupTagBean bean : feed.data) {
                                titles.add(bean.getName());
                            }
                            tabsCallback.onTabs(feed.data, titles);
                        }
                    }

                    @Override
                    public <T extends BaseFeed> void onFailure(T response) {
                        if (loadCallback != null) {
                            loadCallback.onLoaded(response, false);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (loadCallback != null) {
                            loadCallback.onLoaded(null, true);
                        }
                    }
                });
    }
}
