/*
 * Moves calendar data between local storage and the server in both directions. startUploadSync
 * runs, on a new thread, a sign-data upload, then the menstrual record upload, then the daily
 * record upload; the daily upload sends local images first and posts the record list only after
 * every image upload has reported back. startDownloadSync runs the matching download: the
 * menstrual list is reloaded, then fetchRecordCount stores the server's record total and starts
 * paged loading through fetchDailyRecords, fetchDailyRecordRange and loadDailyRecordPage. Static
 * fields carry state across these asynchronous callbacks: the syncing flag, the record total, the
 * records fetched so far and the image counters. When syncing is set, the end of each path posts a
 * "dismiss" event whose progress index is 1 after upload and 3 after download.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.velrenex.feed.BaseFeed;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.ui.widget.eventbus.HaoEvent;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.commonhyb.util.ImageUploader;
import cn.velrenex.dao.CalDataSize;
import cn.velrenex.dao.DailyRecordPostBean;
import cn.velrenex.dao.MenstDataBean;
import cn.velrenex.dao.SynchronizationData;
import cn.velrenex.dao.db.CalMenstDB;
import cn.velrenex.dao.greendao.BBTAnalysis;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.feed.BBTAnalysisFeed;
import cn.velrenex.feed.CalDayBeanFeed;
import cn.velrenex.feed.MenstDataFeed;
import cn.velrenex.ui.activity.my.SynchronizedActivity;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.DateTextUtil;
import cn.velrenex.util.JsonUtil;
import cn.velrenex.util.StatisticsUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.banner.EventUtil;
import cn.velrenex.util.db.BingliSync;
import cn.velrenex.util.db.DaoHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.functions.Func1;
import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 日历备份和同步的工具类
 */

public class CalendarSyncUtil {
    /**
     * Passed as the request tag to every RequestManager call in this class.
     */
    public static final String TAG = "CalPostDateUtil";

    /**
     * Records received so far in the current paged download. Its size is the start offset of the
     * next page, so it is cleared before a new download in fetchRecordCount and again after the
     * last page.
     */
    private static ArrayList<DailyRecordPostBean> pendingRecords = new ArrayList<>();
    /**
     * Total daily record count reported by the server. It is set only when fetchRecordCount gets a
     * positive count, and page ends are compared with it to decide whether another page follows.
     */
    private static int totalRecordCount;
    /**是否正在进行同步*/
    private static boolean syncing;

    /**
     * Number of records in the current upload that have local images to send. Together with
     * uploadedImageCount it decides when the record post may start, and both are reset at the
     * start of each uploadLocalImages call.
     */
    private static int imageCount = 0;
    private static int uploadedImageCount = 0;//已上传的本地图片数量

    /**上传到服务器*/
    public static void startUploadSync(final Context context, final boolean isSync) {
        // The three calls run in order on this new thread, but the menstrual and daily steps only
        // start requests whose callbacks finish later, so their server work can overlap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Set before any step runs so every step reads the caller's choice. True makes the
                // once-per-day checks let the uploads through and makes each finished path post a
                // "dismiss" event.
                syncing = isSync;
                //先备份体征数据日历数据
                BingliSync.upload(context);
                uploadMenstRecords(context);
                uploadDailyRecords(context);
            }
        }).start();
    }

    /**从服务器下载*/
    public static void startDownloadSync(final Context context, final boolean isSync) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                syncing = isSync;
                //先下载体征数据再下载日历数据
                BingliSync.download(context);
                // syncMenstData replaces the local menstrual data. fetchRecordCount then asks for
                // the daily record total, and its reply starts the paged daily download.
                syncMenstData(context);
                fetchRecordCount(context);
            }
        }).start();
    }

    /**更新每日的体征数据*/
    public static void fetchDailyRecords(Context context) {
        // Pages hold up to 100 records. Example: a total of 250 starts with range 0–100 and paging
        // on, while a total of 80 makes a single 0–100 request with nextPage false, so no further
        // page is asked for.
        if (totalRecordCount > 100) {
            fetchDailyRecordRange(context, 0, 100);
        } else {
            loadDailyRecordPage(context, 0, 100, false);
        }
    }

    /**按start到end加载体征数据*/
    public static void fetchDailyRecordRange(final Context context, final int start,
                                             final int end) {
        // A page whose end reaches or passes the total is the last one. Example with a total of
        // 250: ranges 0–100 and 100–200 request more, and 200–300 has end >= 250, so it ends the
        // download.
        if (end >= totalRecordCount) {
            loadDailyRecordPage(context, start, end, false);
        } else {
            loadDailyRecordPage(context, start, end, true);
        }
    }

    /**
     * Fetches one range of daily records and saves each one locally. The first page replaces all
     * local daily records, and the reply decides whether the next range is requested or the
     * download ends.
     */
    public static void loadDailyRecordPage(final Context context, final int start,
                                           int end, final boolean nextPage) {
        String url = UrlBuilder.buildUrl("api/new/user_action/daily_record_list_new");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("start", start + "");
        params.put("end", end + "");
        params.put("new_type", "1");
        RequestManager.request(CalDayBeanFeed.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // Only the first page wipes the local daily records, so later pages add to what
                // earlier pages stored.
                if (start == 0) {
                    DailyRecordDb.clearAll(context);
                }
                CalDayBeanFeed beanData = (CalDayBeanFeed) feed;
                // A null or empty reply list becomes an empty list, so the loop and the isEmpty
                // check below can run on it.
                if (AppUtil.isEmpty(beanData.data)) {
                    beanData.data = new ArrayList<>();
                }
                // The records are added before the next range is computed, so the next page's
                // offset counts them.
                pendingRecords.addAll(beanData.data);
                for (int i = 0; i < beanData.data.size(); i++) {
                    DailyRecord record = null;
                    // A conversion failure is printed and leaves record as null, and that value is
                    // what saveRecord receives.
                    try {
                        record = beanData.data.get(i).toDailyRecord();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DailyRecordDb.saveRecord(context, record);
                }
                //还有更多数据时继续加载下一页
                boolean hasMore = nextPage && !beanData.data.isEmpty();
                if (hasMore) {
                    // Example: after two full pages pendingRecords holds 200 records, so the next
                    // request covers 200–300.
                    fetchDailyRecordRange(context, pendingRecords.size(), pendingRecords.size() + 100);
                } else {
                    pendingRecords.clear();
                }

                // Only the final page of a user sync clears the flag and posts "dismiss" with
                // progress index 3.
                if (syncing && !hasMore) {
                    pendingRecords.clear();
                    syncing = false;
                    SynchronizationData data = new SynchronizationData();
                    data.progressIndex = 3;
                    HaoEvent event = new HaoEvent<>("dismiss", data);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                // A failed page also ends a user sync with the same "dismiss" event, so the
                // progress display is released even though the download stopped early.
                if (syncing) {
                    syncing = false;
                    SynchronizationData data = new SynchronizationData();
                    data.progressIndex = 3;
                    HaoEvent event = new HaoEvent<>("dismiss", data);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
                return true;
            }
        });
    }

    /**
     * Downloads daily records in batches of count, starting at start, until total is covered, and
     * reports progress through the callback. Each batch is one Observable: the request emits the
     * record list, flatMap splits it into single records, map converts each one, and the observer
     * saves it. When the batch completes, the method calls itself for the next batch.
     */
    public static void syncDailyRecordsBatch(final Context context, final int total,
                                             final int start, final int count,
                                             final SynchronizedActivity.SyncCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<DailyRecordPostBean>>() {
            @Override
            public void call(final Subscriber<? super List<DailyRecordPostBean>> subscriber) {
                String url = UrlBuilder.buildUrl("api/new/user_action/daily_record_list_new");
                int end = start + count;
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                params.put("start", start + "");
                params.put("end", end + "");
                params.put("new_type", "1");
                RequestManager.request(CalDayBeanFeed.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        // As in loadDailyRecordPage, only the batch starting at 0 clears the local
                        // daily records.
                        if (start == 0) {
                            DailyRecordDb.clearAll(context);
                        }

                        CalDayBeanFeed beanData = (CalDayBeanFeed) feed;
                        subscriber.onNext(beanData.data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                        // A failed request completes without emitting anything, so the batch
                        // counts as done and the next batch still starts.
                        subscriber.onCompleted();
                        return true;
                    }
                });
            }
        }).flatMap(new Func1<List<DailyRecordPostBean>, Observable<DailyRecordPostBean>>() {
            @Override
            public Observable<DailyRecordPostBean> call(List<DailyRecordPostBean> dailyRecordPostBeen) {
                return Observable.from(dailyRecordPostBeen);
            }
        }).map(new Func1<DailyRecordPostBean, DailyRecord>() {
            @Override
            public DailyRecord call(DailyRecordPostBean dailyRecordPostBean) {
                DailyRecord record = null;
                try {
                    // A conversion failure yields null, and onNext skips null records.
                    record = dailyRecordPostBean.toDailyRecord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return record;
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.schedulers.Schedulers.io()).subscribe(new Observer<DailyRecord>() {
            @Override
            public void onNext(DailyRecord dailyRecord) {
                if (dailyRecord == null) {
                    return;
                }
                DailyRecordDb.saveRecord(context, dailyRecord);
            }

            @Override
            public void onCompleted() {
                // Example: with total 250 and count 100, the batch at start 0 reports progress 100
                // and starts batch 100, and batch 100 starts batch 200. At start 200, 250 > 300 is
                // false, so onComplete is called.
                if (total > start + count) {
                    callback.onProgress("", start + count);
                    syncDailyRecordsBatch(context, total, start + count, count, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void onError(Throwable e) { //处理异常
                // An error is handled like completion, so a failing batch moves on to the next one
                // instead of stopping the whole download.
                if (total > start + count) {
                    callback.onProgress("", start + count);
                    syncDailyRecordsBatch(context, total, start + count, count, callback);
                } else if (callback != null) {
                    callback.onComplete();
                }
            }

        });
    }

    /**
     * Asks the server how many daily records exist. A positive count resets the page buffer,
     * stores the total and starts the paged download. A zero count or a failure goes no further,
     * so local daily records stay as they are and a user sync gets no "dismiss" event from this
     * path.
     */
    public static void fetchRecordCount(Context context) {
        String url = UrlBuilder.buildUrl("api/new/user_action/daily_record_count");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("status_v", "1");
        params.put("new_type", "1");
        RequestManager.request(CalDataSize.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                CalDataSize data = (CalDataSize) feed;
                if (data.count > 0) {
                    pendingRecords.clear();
                    totalRecordCount = data.count;
                    fetchDailyRecords(context);
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                return true;
            }
        });
    }

    public static void onRecordsUpdated(Context context, List<DailyRecord> data) {
        EventUtil.sendEvent(context, 3);
    }

    /**
     * 体征差异分析
     *
     * @param requestBbt_text 测量值
     * @param requestDay 测量日期
     * @param isAnalysisData 记录返回结果title是分析图表or分析文本
     */
    public static void loadBbtAnalysis(final Context context, final String requestBbt_text,
                                       final String requestDay, final boolean isAnalysisData) {
        // Sends a temperature value and its day for analysis. When the reply carries non-empty
        // analysis text, the stored analysis row is replaced, the whole feed is saved as JSON
        // under "analysis_text_sp", and one of two events is posted. An empty analysis or a
        // failure changes nothing.
        String url = UrlBuilder.buildUrl("api/new/bingli/bbt");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("bbt", requestBbt_text);
        params.put("day", requestDay);
        ResponseListener listener = new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                BBTAnalysisFeed bbtAnalysisFeed = (BBTAnalysisFeed) feed;
                if (bbtAnalysisFeed != null && bbtAnalysisFeed.data != null &&
                        !TextUtils.isEmpty(bbtAnalysisFeed.data.analysis)) {
                    DaoHelper.getBbtAnalysisDao(context).deleteAll();//删除数据库的所有数据
                    // The requested day is copied into the feed here and into date below before
                    // serializing, so readers of the saved JSON can tell which day the analysis
                    // belongs to.
                    bbtAnalysisFeed.data.currentDay = requestDay;
                    BBTAnalysis b = new BBTAnalysis();
                    b.setRecord_date(requestDay);
                    b.setVal(requestBbt_text);
                    b.setAnalysis(bbtAnalysisFeed.data.analysis);
                    b.setColor(bbtAnalysisFeed.data.color);

                    // Because every row was deleted first, the table holds only this newest
                    // analysis.
                    DaoHelper.getBbtAnalysisDao(context).insert(b);
                    bbtAnalysisFeed.data.date = requestDay;
                    UserPrefs2.putString(context, "analysis_text_sp", JsonUtil.toJson(bbtAnalysisFeed));
                    // The choice of event follows isAnalysisData, so chart listeners and text
                    // listeners each refresh only for their own request.
                    if (isAnalysisData) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("analysis_data_updatabbt"));
                    } else {
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("analysis_text_updatabbt"));
                    }
                }
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                return true;
            }
        };
        RequestManager.request(BBTAnalysisFeed.class, url, params, TAG, listener);
    }

    /**
     * 上传给定的每日记录, 本地图片先上传
     */
    public static void syncRecords(Context context, List<DailyRecord> records) {
        // Records are turned into post beans plus a lookup map. postRecordData later uses the map
        // to update local rows from the server reply, and nothing is sent when no post beans come
        // out.
        List<DailyRecordPostBean> postList = new ArrayList<>();
        HashMap<String, DailyRecord> map = new HashMap<>();
        DailyRecordPostBean.convertListAndMap(records, postList, map);
        if (AppUtil.isEmpty(postList))
            return;
        uploadLocalImages(context, map, postList);
    }

    public static void uploadRecords(Context context, List<DailyRecord> records) {
        syncRecords(context, records);
    }

    /**
     * 记录体温后取当天的体温分析
     */
    public static void addToCalendar(Context context, String bbt, String day, boolean isAnalysisData) {
        loadBbtAnalysis(context, bbt, day, isAnalysisData);
    }

    /** 上传本地的每日记录*/
    public static void uploadDailyRecords(Context context) {
        // The upload is skipped when the last successful upload stamp formats to today's date and
        // no user sync is running. A user sync always goes ahead.
        long sysTime = UserPrefs2.getLong(context, "is_upload_data", 0L);
        String time = AppUtil.formatDate(sysTime);
        if (!syncing && time.equals(AppUtil.getToday()) && !syncing) return;

        // Every local daily record is read, and convertListAndMap decides which ones become post
        // beans.
        List<DailyRecord> list = DaoHelper.getDailyRecordDao(context).queryBuilder().list();

        List<DailyRecordPostBean> postList = new ArrayList<>();
        HashMap<String, DailyRecord> map = new HashMap<>();
        DailyRecordPostBean.convertListAndMap(list, postList, map);

        Log.d("Hybbbb", "list.Size：" + postList.size());
        // With nothing to post, the stamp is still set so later calls today return early, and a
        // user sync still gets its "dismiss" event with progress index 1.
        if (AppUtil.isEmpty(postList)) {
            UserPrefs2.putLong(context, "is_upload_data", AppUtil.getCurrentTime());
            if (syncing) {
                SynchronizationData data = new SynchronizationData();
                data.progressIndex = 1;
                HaoEvent event = new HaoEvent<>("dismiss", data);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
            }
            return;
        }
        uploadLocalImages(context, map, postList);
    }

    private static void uploadLocalImages(final Context context,
                                          final HashMap<String, DailyRecord> recordMap,
                                          final List<DailyRecordPostBean> list) {
        // Both counters are reset for this batch. imageCount counts records that have images, and
        // uploadedImageCount counts finished uploads, whether they succeeded or failed.
        imageCount = 0;
        uploadedImageCount = 0;
        Log.d("Hybbbb", "postImg");
        //先上传本地图片
        for (final DailyRecordPostBean item : list) {
            // Only items of type "8" with a non-empty local_imgs are uploaded here. Their paths
            // are stored comma-separated and split into a list for the uploader.
            if (!TextUtils.isEmpty(item.local_imgs) && "8".equals(item.type)) {
                imageCount++;
                Log.d("Hybbbb", "imageCount:" + imageCount);
                Log.d("Hybbbb", "item.local_imgs:" + item.local_imgs);
                List<String> list_local_img = Arrays.asList(item.local_imgs.split(","));
                ImageUploader.getInstance(context).upload(list_local_img, new ImageUploader.UploadCallback2() {
                    @Override
                    public void onSuccess(List<String> picUrls) {
                        uploadedImageCount++;
                        // The returned URLs are joined back with commas, so ["a","b"] becomes
                        // "a,b". The list needs at least one entry, because get(0) is read
                        // unconditionally.
                        String imgs = picUrls.get(0);
                        for (int j = 1; j < picUrls.size(); j++) {
                            imgs += "," + picUrls.get(j);
                        }
                        item.sj_url = imgs;
                        item.local_imgs = "";

                        // The local row for an image record is found by sj_date. It gets the
                        // remote URLs and an empty local path, so the images are not uploaded
                        // again.
                        DailyRecord record = recordMap.get(item.sj_date);
                        if (record != null) {
                            record.setImgs(imgs);
                            record.setLocal_imgs("");
                            DailyRecordDb.updateRecord(context, record);
                        }

                        // The record post waits until every image upload has reported. Example:
                        // with three image records, the post fires on the third callback,
                        // whichever order they arrive in.
                        if (uploadedImageCount == imageCount) {
                            postRecordData(context, recordMap, list);
                        }
                    }

                    @Override
                    public void onFailure(String description) {
                        // A failure still counts, so the post is not blocked. That item keeps its
                        // local_imgs and is dropped from the post in postRecordData.
                        uploadedImageCount++;
                        if (uploadedImageCount == imageCount) {
                            postRecordData(context, recordMap, list);
                        }
                    }
                }, new ImageUploader.UploadProgressCallback() {
                    @Override
                    public void onProgress(String contentText, int totalSize, int lastUpload, int uploadSpeed, int progress) {

                    }
                });
            }
        }
        // When no record has local images, the post goes out right away.
        if (imageCount == 0) {
            postRecordData(context, recordMap, list);
        }
    }

    /**
     * Drops items that still carry local images and posts the rest as JSON. On success, the local
     * rows named in the reply are marked as synced and given their server ids.
     */
    private static void postRecordData(final Context context, final HashMap<String,
            DailyRecord> recordMap, List<DailyRecordPostBean> postList) {
        // The loop runs backwards so that remove(i) does not shift elements that have not been
        // checked yet.
        for (int i = postList.size() - 1; i > -1; i--) {
            if ("8".equals(postList.get(i).type) && !TextUtils.isEmpty(postList.get(i).local_imgs)) {
                postList.remove(i);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());

        String recordData = JsonUtil.toJson(postList);
        params.put("record_data", recordData);

        RequestManager.request(CalDayBeanFeed.class, "https://cloud.calendar-sync.example/user/userstatus/synchrodata",
                params, TAG, new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                //刷新时间，只有上传成功才刷新
                UserPrefs2.putLong(context, "is_upload_data", AppUtil.getCurrentTime());
                //记录服务器返回的id
                CalDayBeanFeed beanData = (CalDayBeanFeed) feed;
                // A null or empty reply updates no rows, but the stamp is already refreshed and
                // the sync still ends normally.
                if (AppUtil.isEmpty(beanData.data)) {
                    beanData.data = new ArrayList<>();
                }

                for (int i = 0; i < beanData.data.size(); i++) {
                    DailyRecordPostBean postBean = beanData.data.get(i);
                    DailyRecord record;
                    // The keys follow the same scheme as the map: sj_date for type "8" records,
                    // and otherwise type followed by record_date_new. For example, type "3" with
                    // record_date_new "X" gives key "3X".
                    if (TextUtils.equals(postBean.type, "8")) {
                        record = recordMap.get(postBean.sj_date);
                    } else {
                        record = recordMap.get(postBean.type + postBean.record_date_new);
                    }
                    if (record != null) {
                        // Setting operation to 0 and storing the server id marks the local row as
                        // synced.
                        record.setOperation(0);
                        record.setServer_id(postBean._id);
                        DailyRecordDb.updateRecord(context, record);
                    }
                }
                notifySyncDone();
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                // A failed post also ends a user sync, so the progress display is released. The
                // stamp is not refreshed, so the daily check lets the upload run again.
                notifySyncDone();
                return true;
            }

            // Progress index 1 marks the end of the upload path, while the download path uses 3.
            private void notifySyncDone() {
                if (syncing) {
                    SynchronizationData data = new SynchronizationData();
                    data.progressIndex = 1;
                    HaoEvent event = new HaoEvent<>("dismiss", data);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }
        });
    }

    /**
     * 下载经期数据
     */
    public static void syncMenstData(Context context) {
        // Runs without a callback, so only the "initop" event reports completion.
        loadMenstData(context, null);
    }

    /**
     * Fetches the full menstrual list. On a reply, the local menstrual table and the
     * MenstrualCycleUtil state are reset, then each returned item becomes a CalMenstDB row saved
     * on the io scheduler. Completion calls the callback, if there is one, and posts "initop".
     */
    public static void loadMenstData(final Context context, final SynchronizedActivity.SyncCallback callback) {
        Observable.create(new Observable.OnSubscribe<List<MenstDataBean>>() {
            @Override
            public void call(final Subscriber<? super List<MenstDataBean>> subscriber) {
                String url = UrlBuilder.buildUrl("api/new/menst/list");
                HashMap<String, String> params = new HashMap<>();
                params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
                RequestManager.request(MenstDataFeed.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        // The local table is cleared only on a successful reply, so a failed
                        // request keeps the existing menstrual data.
                        DataSupport.deleteAll(CalMenstDB.class);

                        MenstrualCycleUtil.resetMenstDbs();

                        MenstDataFeed menstDataFeed = (MenstDataFeed) feed;
                        if (menstDataFeed.data == null) {
                            menstDataFeed.data = new ArrayList<>();
                        }
                        subscriber.onNext(menstDataFeed.data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                        // A failure completes without emitting anything, so the callback and
                        // "initop" still fire and nothing is deleted.
                        subscriber.onCompleted();
                        return true;
                    }
                });
            }
        })
                .flatMap(new Func1<List<MenstDataBean>, Observable<MenstDataBean>>() {
                    @Override
                    public Observable<MenstDataBean> call(List<MenstDataBean> menstDataBeen) {
                        return Observable.from(menstDataBeen);
                    }
                })
                .map(new Func1<MenstDataBean, CalMenstDB>() {

                    @Override
                    public CalMenstDB call(MenstDataBean menstDataBean) {
                        return new CalMenstDB(menstDataBean);
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<CalMenstDB>() {

                    @Override
                    public void onNext(CalMenstDB calDB) {
                        // Each converted row is saved one at a time as it arrives.
                        if (calDB != null) {
                            calDB.save();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HaoEvent("initop"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /***上传月经数据*/
    public static void uploadMenstRecords(Context context) {
        // Runs when a user sync is active or the last upload stamp is not from today. The stamp is
        // written before any request goes out, so it is set even if those requests fail.
        long sysTime = UserPrefs2.getLong(context, "is_upload_caldata", 0L);
        String time = AppUtil.formatDate(sysTime);
        if (syncing || !time.equals(AppUtil.getToday())) {
            final List<CalMenstDB> list = DataSupport.findAll(CalMenstDB.class);
            //修改了上次上传的时间
            UserPrefs2.putLong(context, "is_upload_caldata", AppUtil.getCurrentTime());
            if (AppUtil.isEmpty(list)) {
                return;
            }

            // Rows with a blank service id or "1" are either deleted locally, when marked
            // "delete", or sent to the server as updates. Rows with any other service id are sent
            // for deletion only when marked "delete", and the rest are left alone.
            for (CalMenstDB menstDB : list) {
                if (DateTextUtil.isBlank(menstDB.getService_id())
                        || "1".equals(menstDB.getService_id())) {
                    if ("delete".equals(menstDB.getCalType())) {
                        DataSupport.deleteAll(CalMenstDB.class, "calId=?", menstDB.getCalId());
                    } else {
                        updateMenstRecord(context, menstDB);
                    }
                } else {
                    if ("delete".equals(menstDB.getCalType())) {
                        deleteMenstRecord(context, menstDB.getCalId());
                    }
                }
            }
        }

    }

    /**
     * 修改月经记录
     */
    public static void updateMenstRecord(final Context context, final CalMenstDB calendarDate) {
        // Sends every field of one menstrual row to the server. On success the row's service_id is
        // set to its calId, so later uploads skip it unless it is marked for deletion, or unless
        // that calId is blank or "1".
        if (calendarDate == null) {
            return;
        }
        final String calId = calendarDate.getCalId();
        String url = UrlBuilder.buildUrl("api/new/menst/update");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("cal_id", calendarDate.getCalId());
        params.put("year_month", calendarDate.getYearMonth());
        params.put("menst_comeday", calendarDate.getMenstComeDay());
        params.put("menst_goday", calendarDate.getMenstGoDay());
        params.put("menst_days", calendarDate.getMenstDays() + "");
        params.put("premenst_comeday", calendarDate.getPremenstComeDay());
        params.put("premenst_goday", calendarDate.getPremenstGoDay());
        params.put("menst_cometime", calendarDate.getMenstComeTime() + "");
        params.put("menst_gotime", calendarDate.getMenstGoTime() + "");

        RequestManager.request(BaseFeed.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("service_id", calId);
                DataSupport.updateAll(CalMenstDB.class, contentValues, "calId=?", calId);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean isCodeErr) {
                // A failure is tracked as "sync_fail" for "menst". The row keeps its service id,
                // so it is sent again on the next upload run.
                StatisticsUtil.track(context, "sync_fail", "", "", "", "", "menst");
                return true;
            }
        });
    }

    /**
     * 删除月经记录
     */
    private static void deleteMenstRecord(final Context context, final String calId) {
        // With a blank id, no request is made and the row is not touched.
        if (DateTextUtil.isBlank(calId)) {
            return;
        }
        String url = UrlBuilder.buildUrl("api/new/menst/delete");
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("cal_id", calId);
        RequestManager.request(BaseFeed.class, url, params, TAG, new ResponseListener(context.getApplicationContext()) {
            @Override
            public <T extends BaseFeed> void onSuccess(T feed) {
                // The local row is removed only after the server confirms, so a failed delete is
                // tried again on a later upload run.
                DataSupport.deleteAll(CalMenstDB.class, "calId=?", calId);
            }

            @Override
            public <T extends BaseFeed> boolean onFail(T feed, boolean other) {
                return true;
            }
        });
    }
}
