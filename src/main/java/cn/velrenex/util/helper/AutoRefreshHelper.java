/*
 * Polls the circle preview endpoint on the main thread's Handler. start posts pollRunnable at
 * once, and each run sends a request and schedules the next run 30 seconds later. The shared
 * running flag stops start from scheduling twice and makes late responses be dropped after stop.
 * Callbacks are addressed by position, so the order of addCallback calls decides which one gets
 * chatrooms.
 */
package cn.velrenex.util.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.GroupPreviewFeed;

/**
 * 圈子页的定时刷新（同 PollingTask 的接口）：每 30 秒取一次；第一个回调收到聊天室在线人数，
 * 其后的回调收到各圈子的最新帖子。
 */
public class AutoRefreshHelper {

    private static final String TAG = "AutoRefreshHelper";
    private static final long INTERVAL = 30 * 1000L;

    public interface Callback {
        void onData(List list);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Callback> callbacks = new ArrayList<>();
    private boolean running;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
            // Reschedules right after sending, not after the answer, so polls keep a fixed pace
            // even when a response is slow or never arrives.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private AutoRefreshHelper(Context context) {
        // Only the application context is kept, so the helper does not hold on to the caller's
        // Activity.
        this.context = context.getApplicationContext();
    }

    public static AutoRefreshHelper with(Context context) {
        return new AutoRefreshHelper(context);
    }

    public AutoRefreshHelper addCallback(Callback callback) {
        callbacks.add(callback);
        return this;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.post(pollRunnable);
    }

    public void stop() {
        running = false;
        // Removing the pending runnable ends the loop. A request already in flight is still
        // answered, but the running check ignores it.
        handler.removeCallbacks(pollRunnable);
    }

    private void poll() {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(GroupPreviewFeed.class, context, ApiEndpoints.buildApiUrl(ApiEndpoints.circleTimeNew),
                params, TAG, new ResponseCallback() {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T response) {
                        GroupPreviewFeed feed = (GroupPreviewFeed) response;
                        if (!running) {
                            return;
                        }
                        for (int i = 0; i < callbacks.size(); i++) {
                            // Index 0 gets feed.chatrooms, and every later callback gets the same
                            // feed.topics list; a null list skips that callback.
                            List list = i == 0 ? feed.chatrooms : feed.topics;
                            if (list != null) {
                                callbacks.get(i).onData(list);
                            }
                        }
                    }
                });
    }
}
