package cn.velrenex.util.db;

import android.content.Context;
import android.support.v4.util.LongSparseArray;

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
import cn.velrenex.feed.MedicalRecordPostBeanFeed;
import cn.velrenex.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 病历（MedicalRecord）与服务器同步：上传本地新增、修改、删除的记录，下载服务器上的全部记录。
 */
public class BingliSync {

    private static final String TAG = "BingliSync";

    /**
     * 上传 local_operation 为 1、2、3 的记录；成功后删除的记录从本地移除，其余标为已同步
     */
    public static void upload(final Context context) {
        final MedicalRecordDao dao = VelrenexApplication.getDaoSession(context).getMedicalRecordDao();
        List<MedicalRecord> all = dao.loadAll();
        List<MedicalRecordPostBean> posts = new ArrayList<>();
        final LongSparseArray<MedicalRecord> map = new LongSparseArray<>();
        MedicalRecordPostBean.convertListAndMap(all, posts, map);
        if (posts.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        params.put("record_data", JsonUtil.toJson(posts));
        RequestManager.request(MedicalRecordPostBeanFeed.class, UrlBuilder.buildUrl("api/new/bingli/synchrodata"), params, TAG,
                new ResponseListener(context.getApplicationContext()) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        for (int i = 0; i < map.size(); i++) {
                            MedicalRecord record = map.valueAt(i);
                            if (record.getLocal_operation() == 3) {
                                dao.delete(record);
                            } else {
                                record.setLocal_operation(0);
                                dao.update(record);
                            }
                        }
                    }
                });
    }

    /**
     * 用服务器上的记录替换本地记录
     */
    public static void download(final Context context) {
        HashMap<String, String> params = new HashMap<>();
        params.put("accesstoken", CommonUserUtil.INSTANCE.getAccessToken());
        RequestManager.request(MedicalRecordPostBeanFeed.class, UrlBuilder.buildUrl("api/new/bingli/opt_list"), params, TAG,
                new ResponseListener(context.getApplicationContext()) {
                    @Override
                    public <T extends BaseFeed> void onSuccess(T feed) {
                        MedicalRecordPostBeanFeed recordFeed = (MedicalRecordPostBeanFeed) feed;
                        if (recordFeed.data == null) {
                            return;
                        }
                        MedicalRecordDao dao = VelrenexApplication.getDaoSession(context).getMedicalRecordDao();
                        dao.deleteAll();
                        for (CensorResultBean bean : recordFeed.data) {
                            try {
                                dao.insert(bean.toMedicalRecord());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
