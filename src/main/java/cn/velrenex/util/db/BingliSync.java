/*
 * Keeps the medical-record table in step with the server. upload turns every row into a post bean
 * and a map keyed by local id, then sends one delete or update request per record, and each
 * response changes only its own row. download fetches pages of PAGE_SIZE starting at 0, clears the
 * table when page 0 arrives and inserts each record, asking for the next page only after a full
 * one. Upload requests run independently, so their callbacks may finish in any order.
 */
package cn.velrenex.util.db;

import android.content.Context;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.common.model.net.RequestManager;
import cn.velrenex.common.model.net.ResponseListener;
import cn.velrenex.common.util.CommonUserUtil;
import cn.velrenex.commonhyb.UrlBuilder;
import cn.velrenex.dao.CensorResultBean;
import cn.velrenex.dao.MedicalRecordPostBean;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.dao.greendao.MedicalRecordDao;
import cn.velrenex.feed.BaseFeed;
import cn.velrenex.feed.BcBackFeed;
import cn.velrenex.feed.MedicalRecordPostBeanFeed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病程记录（MedicalRecord）与服务器同步：本地新增、修改的记录逐条 opt_update，删除的 opt_delete；
 * 下载时按页取病程列表替换本地记录。
 */
public class BingliSync {

    private static final String TAG = "BingliSync";
    /**
     * Page size for download; a page with fewer than 20 rows is taken as the last.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 上传 local_operation 为 1、2、3 的记录；成功后删除的记录从本地移除，其余记下服务器 id 并标为已同步
     */
    public static void upload(final Context context) {
        final MedicalRecordDao dao = VelrenexApplication.getDaoSession(context).getMedicalRecordDao();
        List<MedicalRecordPostBean> posts = new ArrayList<>();
        LongSparseArray<MedicalRecord> map = new LongSparseArray<>();
        // convertListAndMap fills both posts and map; the map links each post's local_id back to
        // the row it came from, so the callbacks can change that row.
        MedicalRecordPostBean.convertListAndMap(dao.loadAll(), posts, map);
        for (MedicalRecordPostBean post : posts) {
            // Captured as final for the callbacks, so each response updates only this record.
            final MedicalRecord record = map.get(post.local_id);
            HashMap<String, String> params = new HashMap<>();
            params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
            // _id is sent only when the post has a non-empty one.
            if (!TextUtils.isEmpty(post._id)) {
                params.put("_id", post._id);
            }
            // Delete requests carry only the token and _id; continue skips the update fields.
            if ("delete".equals(post.status)) {
                RequestManager.request(BaseFeed.class, UrlBuilder.buildUrl("api/new/bingli/opt_delete"), params, TAG,
                        new ResponseListener(context.getApplicationContext()) {
                            @Override
                            public <T extends BaseFeed> void onSuccess(T feed) {
                                // The local row is removed only after the server confirms; on
                                // failure it is left as it was.
                                dao.delete(record);
                            }
                        });
                continue;
            }
            params.put("opt_name", post.opt_name);
            params.put("opt_id", post.opt_id);
            params.put("opt_date", post.opt_date);
            params.put("hospital", post.hospital);
            params.put("opt_type", post.opt_type);
            params.put("result_info", post.result_info);
            params.put("opt_other", post.opt_other);
            params.put("result_imgs", post.getResult_imgs());
            RequestManager.request(BcBackFeed.class, UrlBuilder.buildUrl("api/new/bingli/opt_update"), params, TAG,
                    new ResponseListener(context.getApplicationContext()) {
                        @Override
                        public <T extends BaseFeed> void onSuccess(T feed) {
                            BcBackFeed backFeed = (BcBackFeed) feed;
                            // The server id is stored only when the response has one; otherwise
                            // the old server id stays, but the row is still marked synced.
                            if (backFeed.data1 != null && !TextUtils.isEmpty(backFeed.data1._id)) {
                                record.setServer_id(backFeed.data1._id);
                            }
                            // Setting 0 marks the row synced, so getOperationCount no longer
                            // counts it.
                            record.setLocal_operation(0);
                            dao.update(record);
                        }
                    });
        }
    }

    /**
     * 用服务器上的病程记录替换本地记录
     */
    public static void download(final Context context) {
        loadPage(context, 0);
    }

    /**
     * Each full page triggers the next request from inside its callback, so pages load strictly
     * one after another. 45 records arrive as 20, 20 and 5, and the short third page ends the
     * chain; exactly 40 records end with one more request that returns an empty page.
     */
    private static void loadPage(final Context context, final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("page", "" + page);
        params.put("limit", "" + PAGE_SIZE);
        RequestManager.request(MedicalRecordPostBeanFeed.class, UrlBuilder.buildUrl("api/new/bingcheng/list_new"), params, TAG,
                new ResponseListener(context.getApplicationContext()) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        MedicalRecordPostBeanFeed recordFeed = (MedicalRecordPostBeanFeed) feed;
                        // A null list ends the download; on page 0 it also leaves the local table
                        // untouched.
                        if (recordFeed.data == null) {
                            return;
                        }
                        MedicalRecordDao dao = VelrenexApplication.getDaoSession(context).getMedicalRecordDao();
                        if (page == 0) {
                            // Clearing waits until page 0 has arrived, so a failed first request
                            // keeps the local records; later pages only append.
                            dao.deleteAll();
                        }
                        for (CensorResultBean bean : recordFeed.data) {
                            // A record that fails to convert or insert is logged and skipped, so
                            // the rest of the page still loads.
                            try {
                                dao.insert(bean.toMedicalRecord());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (recordFeed.data.size() == PAGE_SIZE) {
                            loadPage(context, page + 1);
                        }
                    }
                });
    }
}
