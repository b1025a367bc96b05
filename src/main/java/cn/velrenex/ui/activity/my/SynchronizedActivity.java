/*
 * Runs the data sync screen as a chain of stages, each started from the previous stage's
 * completion. The stages are: counting local records on an IO thread, fetching the server's record
 * counts, uploading local Bingli, menstrual and daily records when the sync type is 1, then
 * downloading the same three kinds. The stages share progress through the counters and the two
 * NetDataCountFeed objects. countProgress holds the points spent on counting, and the upload and
 * download steps split the remaining points by uploadRatio. Every RxJava chain is bound to the
 * DESTROY event, and the screen finishes itself when the run ends, launching NewVelrenexActivity
 * first when the sync type is 0.
 */
package cn.velrenex.ui.activity.my;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import cn.velrenex.R;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.net.http.HttpRequestUtil;
import cn.velrenex.common.net.http.RequestCallback;
import cn.velrenex.ui.activity.base.BaseAppCompatActivity;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.util.UrlUtils;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.event.SynchronizedEvent;
import cn.velrenex.feed.NetDataCountFeed;
import cn.velrenex.ui.activity.NewVelrenexActivity;
import cn.velrenex.util.data.BingliDataUtil;
import cn.velrenex.util.data.BingliSyncUtil;
import cn.velrenex.util.data.DailyRecordSyncUtil;
import cn.velrenex.util.data.MenstSyncUtil;
import cn.velrenex.widget.calendar.calutil.CalDownloadUtil;
import cn.velrenex.widget.calendar.calutil.CalStatusUtil;

import com.trello.rxlifecycle.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 数据同步页面，展示同步数据进度
 */
public class SynchronizedActivity extends BaseAppCompatActivity {
    /**
     * Tag under which the count request is issued, and under which onStop cancels outstanding
     * requests.
     */
    public static final String TAG = "SynchronizedActivity";
    @Bind(R.id.tv_percent)
    TextView tv_percent;
    @Bind(R.id.tv_syn_title)
    TextView tv_syn_title;
    @Bind(R.id.tv_syn_content)
    TextView tv_syn_content;
    @Bind(R.id.iv_refresh)
    ImageView iv_refresh;
    @Bind(R.id.tv_local)
    TextView tv_local;
    @Bind(R.id.tv_local_point)
    TextView tv_local_point;
    @Bind(R.id.tv_net)
    TextView tv_net;

    public static String SYNCHRON_TYPE = "synchron_type";  //同步方式 0：同步完成后进入首页 1：先上传本地数据再下载云端数据
    public static final String syncTypeKey = "synchron_type";
    public static final String TYPE_KEY = "synchron_type";
    public static final String EXTRA_SYNC_TYPE = "synchron_type";
    public static final String EXTRA_TYPE = "synchron_type";
    /**
     * Read from the extras in initBundleExtras, defaulting to 0. A value of 1 makes startSync
     * upload before downloading, 0 launches NewVelrenexActivity on finish, and 2 only changes
     * uploadRatio.
     */
    private int synchronType = 0;
    /**
     * Advanced once for each of the four local counting markers and once more when the server
     * count arrives, so it is 5 after a successful fetch. The upload and download formulas spread
     * the remaining 100 - countProgress points.
     */
    private int countProgress = 0; //统计数据数目阶段完成的进度
    /**
     * Rewritten by each step as countProgress plus that phase's share, then shown as the
     * percentage text.
     */
    private int totalProgress = 0; //同步完成总进度
    /**
     * Share of the remaining points given to uploading; downloading takes 1 - uploadRatio. It
     * stays 0 unless the sync type is 2, where it becomes 0.45.
     */
    private float uploadRatio = 0; //上传数据占余下进度的比例
    private int uploadedCount = 0;  //已上传数据数量
    private int downloadedCount = 0;  //已同步云端数据数量
    /**
     * Replaced by the server response in fetchNetDataCount. If that request fails, it keeps this
     * freshly constructed instance.
     */
    private NetDataCountFeed netCount = new NetDataCountFeed();  //云端数据
    /**
     * Filled field by field on the IO thread in countLocalData. Its operation counts are re-read
     * after the Bingli and daily record uploads.
     */
    private NetDataCountFeed localCount = new NetDataCountFeed();   //本地数据

    @Override
    protected int getLayoutId() {
        return R.layout.activity_synchronized;
    }

    @Override
    protected void initBundleExtras(Bundle savedInstanceState) {
        // A missing key yields 0, so the screen then behaves as type 0.
        synchronType = savedInstanceState.getInt(SYNCHRON_TYPE, 0);
        if (synchronType == 2) {
            uploadRatio = 0.45f;
        }
    }

    @Override
    protected void initViews() {
        tv_percent.setText("0%");
        tv_syn_title.setText("获取服务器数据");
        tv_syn_content.setText("获取服务器数据。。。");

        startRefreshAnimation();

        // Starts the first stage. Every later stage is triggered from the completion or failure
        // callbacks of the stage before it.
        countLocalData();
    }


    /**
     * 同步按钮旋转动画
     */
    private void startRefreshAnimation() {
        // Rotates the icon from 0 to 359 degrees every second, repeating forever at a linear rate.
        // The animator is kept in no field, and nothing in this class stops it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_refresh, "rotation", 0f, 359f);
        //创建一个属性动画，修改iv_refresh的rotation属性值
        animator.setDuration(1000); //动画持续1000ms，也就是1秒
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(Animation.INFINITE);
        animator.start();
    }


    /**
     * 获取本地数据
     */
    private void countLocalData() {
        // Emits the markers 0 to 3 between the count queries. Each marker is emitted before the
        // queries it labels, so the content text names the stage about to run.
        Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
            subscriber.onNext(0);
            localCount.user_status_count = (int) CalStatusUtil.getCount(mContext);
            localCount.user_status_operation = (int) CalStatusUtil.getOperationCount(mContext);
            subscriber.onNext(1);
            localCount.bingli_count = (int) BingliDataUtil.getCount(mContext);
            localCount.bingli_operation = (int) BingliDataUtil.getOperationCount(mContext);
            subscriber.onNext(2);
            localCount.menst_record_count = DataSupport.count(CalMenstDB.class);
            subscriber.onNext(3);
            subscriber.onCompleted();
        }).subscribeOn(Schedulers.io()).doOnSubscribe(() -> {
            tv_percent.setText("0%");
            tv_syn_title.setText("计算本地数据数目");
        }).delay(2, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<Integer>() {
            @Override
            public void onNext(Integer num) {
                // Only the content label depends on the marker; the percent, total and
                // pending-operation labels are redrawn for every marker.
                switch (num) {
                    case 0:
                        tv_syn_content.setText("计算每日记录数据...");
                        break;
                    case 1:
                        tv_syn_content.setText("计算病例数据...");
                        break;
                    case 2:
                        tv_syn_content.setText("计算月经数据...");
                        break;
                    case 3:
                        tv_syn_content.setText("");
                        break;
                }
                // The four markers move both counters from 0 to 4, so the label reads 4% when
                // counting ends.
                totalProgress++;
                countProgress++;
                tv_percent.setText(totalProgress + "%");
                tv_local.setText(localCount.getAllCount() + "");

                // The pending-operation count is shown only when it is at least 1. INVISIBLE hides
                // the label while keeping its space in the layout.
                if (localCount.getOperationCount() > 0) {
                    tv_local_point.setVisibility(View.VISIBLE);
                    tv_local_point.setText(localCount.getOperationCount() + "");
                } else {
                    tv_local_point.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A counting failure does not stop the run; the server count is fetched either
                // way.
                fetchNetDataCount();
            }

            @Override
            public void onCompleted() {
                fetchNetDataCount();
            }
        });

    }


    /**
     * 获取服务器数据
     */
    private void fetchNetDataCount() {
        tv_syn_title.setText("获取云端数据数目");
        tv_syn_content.setText("拉取数据中...");
        // The access token is the only request parameter, and the response is parsed as a
        // NetDataCountFeed.
        String url = UrlUtils.getUrl("api/new/user_action/all_record_count", new String[0]);
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        HttpRequestUtil.request(NetDataCountFeed.class, url, params, TAG, new RequestCallback(mActivity) {
            @Override
            public <T extends BaseFeed> void onSuccess(T t) {
                netCount = (NetDataCountFeed) t;
                tv_net.setText(netCount.getAllCount() + "");
                // One more point for the server count: after the four local markers the label
                // reads 5%.
                totalProgress++;
                countProgress++;
                tv_percent.setText(totalProgress + "%");
                tv_syn_content.setText("");

                startSync();
            }

            @Override
            public <T extends BaseFeed> boolean onFailure(T t, boolean status) {
                // Shows the server's own message when the failed response carries one, otherwise a
                // fixed text.
                if (null != t && !TextUtils.isEmpty(t.msg)) {
                    showToast(t.msg);
                } else {
                    showErrorToast("获取服务数据信息失败");
                }
                // Sync continues without server counts, and netCount keeps its initial instance.
                startSync();
                return true;
            }
        });
    }


    /**
     * 开始同步全部数据
     */
    private void startSync() {
        // Type 1 always uploads, then downloads. Other types download only when the server
        // reported more than zero records.
        if (synchronType == 1) {
            uploadLocalData();
        } else {
            if (netCount.getAllCount() > 0) {
                downloadNetData();
            } else {
                // With nothing to download, the run ends here at 100% and the download chain is
                // never built.
                tv_percent.setText("100%");
                showToast("同步数据完毕");
                if (synchronType == 0) {
                    goActivity(NewVelrenexActivity.class);
                }
                finish();
            }
        }
    }

    /**
     * 上传本地数据：病程、月经、每日记录数据
     */
    private void uploadLocalData() {

        // concat subscribes to each step only after the previous one completes. Uploads therefore
        // run Bingli first, then menstrual, then daily records, each with a one-second delay.
        Observable<String> _stepUpDaryRecord = Observable.concat(Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            BingliSyncUtil.upload(mContext, new SyncCallback() {

                @Override
                public void onProgress(String s, int i) {
                    // Intermediate messages are forwarded to the final subscriber, which writes
                    // non-empty ones to the content label.
                    subscriber.onNext(s);
                }

                @Override
                public void onComplete() {
                    // The upload share of the remaining points. For example, with countProgress 5
                    // and uploadRatio 0.45, (100 - 5) * 0.45 = 42.75, which truncates to 42.
                    int progress = (int) ((100 - countProgress) * uploadRatio);
                    // Each completed step adds its category's local count, so uploadedCount grows
                    // stage by stage toward localCount's total.
                    uploadedCount += localCount.bingli_count;

                    if (localCount.getAllCount() != 0) {
                        progress = progress * (uploadedCount / localCount.getAllCount());
                    }

                    totalProgress = countProgress + progress;
                    // Re-read after uploading, so localCount holds the operations still pending.
                    localCount.bingli_operation = (int) BingliDataUtil.getOperationCount(mContext);
                    // An empty message only refreshes the percentage, because onNext leaves the
                    // content label unchanged for empty strings.
                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_title.setText("上传病程数据中...");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS), Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            MenstSyncUtil.upload(mActivity, new SyncCallback() {

                @Override
                public void onProgress(String s, int i) {
                    subscriber.onNext(s);
                }

                @Override
                public void onComplete() {
                    int progress = (int) ((100 - countProgress) * uploadRatio);
                    uploadedCount += localCount.menst_record_count;

                    if (localCount.getAllCount() != 0) {
                        progress = progress * (uploadedCount / localCount.getAllCount());
                    }

                    totalProgress = countProgress + progress;

                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_title.setText("上传月经记录中...");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS), Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            DailyRecordSyncUtil.upload(mContext, new SyncCallback() {

                @Override
                public void onProgress(String s, int i) {
                    subscriber.onNext(s);
                }

                @Override
                public void onComplete() {
                    int progress = (int) ((100 - countProgress) * uploadRatio);
                    uploadedCount += localCount.user_status_count;

                    if (localCount.getAllCount() != 0) {
                        progress = progress * (uploadedCount / localCount.getAllCount());
                    }

                    totalProgress = countProgress + progress;
                    localCount.user_status_operation = (int) CalStatusUtil.getOperationCount(mContext);

                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_title.setText("上传每日记录中...");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS));


        // The merged upload messages are delivered on the main thread. Delivery stops once the
        // activity is destroyed.
        _stepUpDaryRecord.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe((Subscriber<String>) new Subscriber<String>() {
            @Override
            public void onCompleted() {
                tv_percent.setText(totalProgress + "%");
                // Only when all three uploads complete are the local menstrual rows deleted and
                // CalStatusUtil notified. On error both are skipped, but downloading still starts.
                DataSupport.deleteAll(CalMenstDB.class);
                CalStatusUtil.onUploadComplete(mContext);
                downloadNetData();
            }

            @Override
            public void onError(Throwable e) {
                tv_percent.setText(totalProgress + "%");
                downloadNetData();
            }

            @Override
            public void onNext(String s) {
                tv_percent.setText(totalProgress + "%");
                if (!TextUtils.isEmpty(s)) {
                    tv_syn_content.setText(s);
                }
            }
        });

    }


    /**
     * 下载云端数据：病程、月经、每日记录数据
     */
    private void downloadNetData() {
        tv_syn_title.setText("下载云端数据");

        // Downloads follow the same sequential concat pattern: Bingli, then menstrual, then daily
        // records. Each step starts one second after it is subscribed.
        Observable<String> _stepDownDaryRecord = Observable.concat(Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            BingliSyncUtil.download(mContext, new SimpleSyncCallback() {

                @Override
                public void onComplete() {
                    // The download share uses 1 - uploadRatio and float division. For example,
                    // with countProgress 5 and uploadRatio 0 the share is 95 points; with 40 of
                    // 200 records downloaded, (int)(95 * 0.2) = 19, so totalProgress becomes 24.
                    int progress = (int) ((100 - countProgress) * (1 - uploadRatio));
                    downloadedCount += netCount.bingli_count;

                    if (netCount.getAllCount() != 0) {
                        progress = (int) (progress * ((float) downloadedCount / (float) netCount.getAllCount()));
                    }
                    totalProgress = countProgress + progress;

                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_content.setText("同步病程数据中...");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS), Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            CalDownloadUtil.downloadMenst(mActivity, new SimpleSyncCallback() {

                @Override
                public void onComplete() {
                    int progress = (int) ((100 - countProgress) * (1 - uploadRatio));
                    downloadedCount += netCount.menst_record_count;

                    if (netCount.getAllCount() != 0) {
                        progress = (int) (progress * ((float) downloadedCount / (float) netCount.getAllCount()));
                    }
                    totalProgress = countProgress + progress;

                    subscriber.onNext("");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_content.setText("同步月经数据中...");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS), Observable.create((Observable.OnSubscribe<String>) subscriber -> {

            // Passes the server's daily record count, together with 0 and 50. The progress
            // callback below counts 50 records per call.
            CalDownloadUtil.downloadUserStatus(mActivity, netCount.user_status_count, 0, 50, new SyncCallback() {

                @Override
                public void onProgress(String s, int i2) {
                    int progress = (int) ((100 - countProgress) * (1 - uploadRatio));
                    // Each progress call counts 50 records, clamped to the server total so the
                    // ratio stays at most 1. For example, with a total of 120, three calls would
                    // reach 150, which is clamped to 120.
                    downloadedCount += 50;
                    if (downloadedCount > netCount.getAllCount()) {
                        downloadedCount = netCount.getAllCount();
                    }
                    if (netCount.getAllCount() != 0) {
                        progress = (int) (progress * ((float) downloadedCount / (float) netCount.getAllCount()));
                    }
                    totalProgress = countProgress + progress;
                    // Shows i2 out of the server's daily record count, followed by a completed
                    // count equal to the total in onComplete.
                    subscriber.onNext("同步每日记录中..." + "(" + i2 + "/" + netCount.user_status_count + ")");
                }

                @Override
                public void onComplete() {
                    subscriber.onNext("同步每日记录中..." + "(" + netCount.user_status_count + "/" + netCount.user_status_count + ")");
                    subscriber.onCompleted();
                }
            });
        }).subscribeOn(Schedulers.io()).compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSubscribe(() -> {
            tv_syn_content.setText("同步每日记录中..." + "(0/" + netCount.user_status_count + ")");

        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).delay(1, TimeUnit.SECONDS));

        _stepDownDaryRecord.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                tv_percent.setText(totalProgress + "%");
                // tv_local is reused here to show how many records have been downloaded so far.
                tv_local.setText(downloadedCount + "");
                if (!TextUtils.isEmpty(s)) {
                    tv_syn_content.setText(s);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A download failure still leaves the screen, but without setting the label to
                // 100%.
                if (synchronType == 0) {
                    goActivity(NewVelrenexActivity.class);
                }
                finish();
            }

            @Override
            public void onCompleted() {
                tv_percent.setText("100%");
                tv_local.setText(downloadedCount + "");
                if (synchronType == 0) {
                    goActivity(NewVelrenexActivity.class);
                }
                finish();
            }
        });

    }

    /**
     * No-op implementation, so the download steps override only onComplete.
     */
    public static class SimpleSyncCallback implements SyncCallback {

        @Override
        public void onProgress(String s, int i) {

        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * The callback the sync utilities report through. onProgress passes a message and a number,
     * and onComplete ends the step. Each step's Observable completes only from onComplete.
     */
    public interface SyncCallback {
        void onProgress(String s, int i);

        void onComplete();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen's resume and pause to the analytics agent.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected boolean useEventBus() {
        // Registers the activity with EventBus so onEvent can receive SynchronizedEvent; that
        // handler's body is empty.
        return true;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any outstanding request issued under TAG when the activity stops.
        HttpRequestUtil.cancelRequest(mActivity, TAG);
    }

    //事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SynchronizedEvent carelessMessage) {

    }

    /**
     * Shows the message through the same showToast as ordinary messages.
     */
    private void showErrorToast(String msg) {
        showToast(msg);
    }

    /**
     * Delegates to the base class's launch.
     */
    private void goActivity(Class<?> cls) {
        launch(cls);
    }
}
