/*
 * Stores B-ultrasound records in the local MedicalRecord table and tracks pending sync work in
 * local_operation. Every read goes through bcQuery, which hides rows marked 3. insert, update and
 * delete move a record between states: a never-synced row stays 1, and a synced row becomes 2 or
 * 3. loadBUltrasonicRecords builds a flat list of cycle headers, each followed by that cycle's
 * visible rows.
 */
package cn.velrenex.util.db;

import android.content.Context;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.dao.BUltrasonicBean;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.dao.greendao.MedicalRecordDao;
import cn.velrenex.util.AppUtil;
import cn.velrenex.widget.calendar.model.CycleInfo;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * B超测排记录（MedicalRecord，opt_type 为 "bc"）的本地读写。
 * local_operation 标记同步状态：0 已同步，1 本地新增，2 本地修改，3 本地删除。
 */
public class MedicalRecordHelper {

    private static final String TYPE_BC = "bc";

    public interface RecordsCallback {
        void onLoaded(List<BUltrasonicBean> list);
    }

    private static MedicalRecordDao getDao(Context context) {
        return VelrenexApplication.getDaoSession(context).getMedicalRecordDao();
    }

    /**
     * Base query for every reader: opt_type "bc" and local_operation not 3, so rows waiting for a
     * delete upload never show up. Later where calls on it add further AND conditions.
     */
    private static QueryBuilder<MedicalRecord> bcQuery(Context context) {
        return getDao(context).queryBuilder().where(MedicalRecordDao.Properties.Opt_type.eq(TYPE_BC),
                MedicalRecordDao.Properties.Local_operation.notEq(3));
    }

    /**
     * 最近一次的B超记录，没有时为 null
     */
    public static MedicalRecord getLatestRecord(Context context) {
        List<MedicalRecord> list = bcQuery(context).orderDesc(MedicalRecordDao.Properties.Local_second).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * These three aliases all return getLatestRecord's result.
     */
    public static MedicalRecord getLatestBTestRecord(Context context) {
        return getLatestRecord(context);
    }

    public static MedicalRecord getBTestRecord(Context context) {
        return getLatestRecord(context);
    }

    public static MedicalRecord getLastRecord(Context context) {
        return getLatestRecord(context);
    }

    public static void insert(Context context, MedicalRecord record) {
        // Always set to 1, whatever the caller set, so a later delete can remove the row outright
        // instead of marking it.
        record.setLocal_operation(1);
        getDao(context).insert(record);
    }

    public static void update(Context context, MedicalRecord record) {
        // A row still marked 1 stays 1 because it is still new to the server. For example, 0
        // becomes 2, 2 stays 2 and 1 stays 1.
        if (record.getLocal_operation() != 1) {
            record.setLocal_operation(2);
        }
        getDao(context).update(record);
    }

    /**
     * 还没上传过的记录直接删除，其余标记为删除等待上传
     */
    public static void delete(Context context, MedicalRecord record) {
        if (record.getLocal_operation() == 1) {
            getDao(context).delete(record);
        } else {
            // Kept in the table as 3 so the pending delete can be uploaded; bcQuery hides it
            // meanwhile.
            record.setLocal_operation(3);
            getDao(context).update(record);
        }
    }

    /**
     * 按周期分组：每个周期一个标题项，后面跟着周期内的B超记录
     */
    public static void loadBUltrasonicRecords(Context context, List<CycleInfo> cycles, RecordsCallback callback) {
        List<BUltrasonicBean> result = new ArrayList<>();
        for (CycleInfo cycleInfo : cycles) {
            // Uses an inclusive Local_second range from the cycle's start time to its end time,
            // oldest first. A cycle with no records still gets its header, whose third argument
            // reports whether records follow.
            List<MedicalRecord> records = bcQuery(context)
                    .where(MedicalRecordDao.Properties.Local_second.between(cycleInfo.getStartTime(), cycleInfo.getEndTime()))
                    .orderAsc(MedicalRecordDao.Properties.Local_second).list();
            // The header text is the formatted start and end dates joined by "-", with each
            // millisecond value divided by 1000 before formatting.
            String header = AppUtil.formatDate(AppUtil.dateToMillis(cycleInfo.getStartDate()) / 1000) + "-"
                    + AppUtil.formatDate(AppUtil.dateToMillis(cycleInfo.getEndDate()) / 1000);
            result.add(new BUltrasonicBean(true, header, !records.isEmpty(), cycleInfo));
            for (MedicalRecord record : records) {
                BUltrasonicBean bean = new BUltrasonicBean(record);
                bean.menstPeriod = cycleInfo;
                result.add(bean);
            }
        }
        // The callback runs on the calling thread after all queries finish; a null callback just
        // drops the result.
        if (callback != null) {
            callback.onLoaded(result);
        }
    }
}
