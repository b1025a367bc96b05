/*
 * Polls the circle-preview endpoint on a main-looper Handler. start() posts pollRunnable, which
 * sends one request and reposts itself every INTERVAL; stop() clears the flag and removes the
 * pending post. The running flag is shared between the timer and the response callback, so results
 * that arrive after stop are dropped. The eight setters fill just two slots, a load listener and
 * an update listener, and both get the same topic list on each success, load listener first.
 */
package cn.velrenex.util.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseCallback;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.ApiEndpoints;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.GroupPreviewFeed;

/**
 * 圈子页的定时刷新：在前台时每 30 秒取一次各圈子的最新帖子，先交给加载回调，再交给更新回调。
 * start 立即取一次并开始计时，pause、stop 停止计时。
 */
public class PollingTask {

    private static final String TAG = "PollingTask";
    /**
     * 30 000 ms between the sending of one request and the next, counted from the send rather than
     * from the response.
     */
    private static final long INTERVAL = 30 * 1000L;

    public interface OnTopicsListener {
        void onTopics(List<GroupPreviewFeed.TopicsBean> topics);
    }

    private final Context context;
    /**
     * Bound to the main looper, so polls and reposts run on the UI thread whichever thread calls
     * start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTopicsListener loadListener;
    private OnTopicsListener updateListener;
    private boolean running;

    private final Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            poll();
            // Reposting after every poll keeps the cycle going; removing this pending post in
            // stop() is what ends it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    private PollingTask(Context context) {
        // Only the application context is kept, so polling does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static PollingTask with(Context context) {
        return new PollingTask(context);
    }

    public static PollingTask create(Context context) {
        return new PollingTask(context);
    }

    public PollingTask setOnLoadListener(OnTopicsListener listener) {
        loadListener = listener;
        return this;
    }

    public PollingTask setOnDataListener(OnTopicsListener listener) {
        // Sets the same slot as setOnLoadListener; the last call among the load setters wins.
        loadListener = listener;
        return this;
    }

    public PollingTask setOnPollLoaded(OnTopicsListener listener) {
        loadListener = listener;
        return this;
    }

    public PollingTask onLoad(OnTopicsListener listener) {
        loadListener = listener;
        return this;
    }

    /**
     * This and the next three setters all fill the update slot, so the last one called wins.
     */
    public PollingTask setOnUpdateListener(OnTopicsListener listener) {
        updateListener = listener;
        return this;
    }

    public PollingTask setOnTopicsListener(OnTopicsListener listener) {
        updateListener = listener;
        return this;
    }

    public PollingTask setOnUpdated(OnTopicsListener listener) {
        updateListener = listener;
        return this;
    }

    public PollingTask onRefresh(OnTopicsListener listener) {
        updateListener = listener;
        return this;
    }

    public void start() {
        // Prevents a second start from posting the runnable again and running two interleaved
        // timers.
        if (running) {
            return;
        }
        running = true;
        // Posting rather than calling poll() runs the first request on the next main-loop pass,
        // not after a full INTERVAL.
        handler.post(pollRunnable);
    }

    public void pause() {
        stop();
    }

    public void stop() {
        running = false;
        // Removes the pending repost; a request already sent still completes, and the running
        // check discards its result.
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
                        // A null topic list reaches neither listener; an empty list is still
                        // delivered.
                        if (!running || feed.topics == null) {
                            return;
                        }
                        if (loadListener != null) {
                            loadListener.onTopics(feed.topics);
                        }
                        if (updateListener != null) {
                            updateListener.onTopics(feed.topics);
                        }
                    }
                });
    }
}
