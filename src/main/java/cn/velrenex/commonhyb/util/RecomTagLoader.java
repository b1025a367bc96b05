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
 * 选择标签页的数据：推荐标签（分组）。每个一级标签是一页，页名为标签名。
 * 成功时先交给 TabsCallback 建页，再以 true 回调 LoadCallback；失败时以 false 回调 LoadCallback。
 */
public class RecomTagLoader {

    private static final String TAG = "RecomTagLoader";

    public interface TabsCallback {
        void onTabs(List<GroupTagBean> beans, List<String> titles);
    }

    public interface LoadCallback {
        void onLoaded(BaseFeed feed, boolean success);
    }

    private final Context context;
    private final HashMap<String, String> params = new HashMap<>();
    private TabsCallback tabsCallback;
    private LoadCallback loadCallback;

    private RecomTagLoader(Context context) {
        this.context = context;
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
    }

    public static RecomTagLoader create(Context context) {
        return new RecomTagLoader(context);
    }

    public RecomTagLoader setGroupName(String groupName) {
        params.put("quanzi_name", groupName);
        return this;
    }

    public RecomTagLoader setTabsCallback(TabsCallback callback) {
        tabsCallback = callback;
        return this;
    }

    public RecomTagLoader setLoadCallback(LoadCallback callback) {
        loadCallback = callback;
        return this;
    }

    public void load() {
        RequestManager.request(GroupTagFeed.class, context, ApiEndpoints.buildApiUrl(ApiEndpoints.userTagsAllNew), params, TAG,
                new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupTagFeed feed = (GroupTagFeed) response;
                        if (feed.data != null && tabsCallback != null) {
                            List<String> titles = new ArrayList<>();
                            for (GroupTagBean bean : feed.data) {
                                titles.add(bean.getName());
                            }
                            tabsCallback.onTabs(feed.data, titles);
                        }
                        if (loadCallback != null) {
                            loadCallback.onLoaded(feed, true);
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
                            loadCallback.onLoaded(null, false);
                        }
                    }
                });
    }
}
