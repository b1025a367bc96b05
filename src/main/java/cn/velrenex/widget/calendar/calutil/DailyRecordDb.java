/*
 * Every read goes through query(), which already leaves out rows with operation 3, so a locally
 * deleted record disappears from screens while still waiting to be uploaded. Writes set operation
 * to track what sync must send: insertRecord marks a row new, updateRecord marks it modified
 * unless it is still new, and deleteRecord removes never-uploaded rows outright and marks the
 * others. saveRecord and clearAll skip this bookkeeping and are meant for server data. The many
 * aliases with matching signatures forward to queryRecords, getRecordId, insertRecord,
 * updateRecord or deleteRecord and behave the same.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.util.db.DaoHelper;
import cn.velrenex.widget.calendar.widget.RecordItemLayout;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * 每日记录（DailyRecord）的本地读写。
 * operation 标记同步状态：0 已同步，1 本地新增，2 本地修改，3 本地删除（等上传后才真正消失），
 * 查询时不返回 operation 为 3 的记录。
 */
public class DailyRecordDb {

    /**
     * Base builder for every read; callers add further where clauses, which greenDAO combines with
     * AND.
     */
    private static QueryBuilder<DailyRecord> query(Context context) {
        return DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Operation.notEq(3));
    }

    /**
     * 某天某类型的记录
     */
    public static List<DailyRecord> queryRecords(Context context, String date, int type) {
        // Record_date is matched exactly against the given string, and type as an int.
        return query(context).where(DailyRecordDao.Properties.Record_date.eq(date),
                DailyRecordDao.Properties.Type.eq(type)).list();
    }

    /**
     * 某天的全部记录
     */
    public static List<DailyRecord> queryRecords(Context context, String date) {
        return query(context).where(DailyRecordDao.Properties.Record_date.eq(date)).list();
    }

    public static List<DailyRecord> queryRecordsByType(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DailyRecord> queryByDateAndType(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DailyRecord> getRecordsByDateAndType(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DailyRecord> queryByDate(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DailyRecord> queryByDay(Context context, String date, int type) {
        return queryRecords(context, date, type);
    }

    public static List<DailyRecord> queryByDate(Context context, String date) {
        return queryRecords(context, date);
    }

    public static List<DailyRecord> queryRecordsByDate(Context context, String date) {
        return queryRecords(context, date);
    }

    public static List<DailyRecord> getRecordsByDate(Context context, String date) {
        return queryRecords(context, date);
    }

    /**
     * 按记录时间（sj_date）和类型查询
     */
    public static List<DailyRecord> queryBySjDate(Context context, long sjDate, int type) {
        return query(context).where(DailyRecordDao.Properties.Sj_date.eq(sjDate),
                DailyRecordDao.Properties.Type.eq(type)).list();
    }

    /**
     * 某类型的全部记录，日期新的在前
     */
    public static List<DailyRecord> getRecordsByType(Context context, String type) {
        // Takes the type as a String here and compares it as given; results are sorted by
        // Record_date, descending.
        return query(context).where(DailyRecordDao.Properties.Type.eq(type))
                .orderDesc(DailyRecordDao.Properties.Record_date).list();
    }

    /**
     * 某月（yyyy-MM）的全部记录
     */
    public static List<DailyRecord> getMonthRecords(Context context, String yearMonth) {
        // Matches the Year_mouth column exactly.
        return query(context).where(DailyRecordDao.Properties.Year_mouth.eq(yearMonth)).list();
    }

    /**
     * 生成本地记录的 record_id：key 加当前时间
     */
    public static String getRecordId(Context context, String key) {
        // The id is the key followed by the current milliseconds, for example key note at 123456
        // ms gives note123456; the same key within the same millisecond gives the same id.
        return key + System.currentTimeMillis();
    }

    public static String createRecordId(Context context, String key) {
        return getRecordId(context, key);
    }

    public static String newRecordId(Context context, String key) {
        return getRecordId(context, key);
    }

    public static String generateRecordId(Context context, String key) {
        return getRecordId(context, key);
    }

    /**
     * 本地新增，等待上传；刚被标记删除的同一条记录会被它替换
     */
    public static void insertRecord(Context context, DailyRecord record) {
        // Always marks the row new, whatever operation it had; insertOrReplace overwrites an
        // existing row with the same key.
        record.setOperation(1);
        DaoHelper.getDailyRecordDao(context).insertOrReplace(record);
    }

    public static void insert(Context context, DailyRecord record) {
        insertRecord(context, record);
    }

    /**
     * 本地修改；还没上传过的新增记录保持新增
     */
    public static void updateRecord(Context context, DailyRecord record) {
        // Null or anything other than 1 becomes 2; a row still marked 1 stays new so it is
        // uploaded as a creation.
        if (record.getOperation() == null || record.getOperation() != 1) {
            record.setOperation(2);
        }
        // update writes to the existing row with this record's key.
        DaoHelper.getDailyRecordDao(context).update(record);
    }

    public static void update(Context context, DailyRecord record) {
        updateRecord(context, record);
    }

    /**
     * 服务器下载的记录，原样保存
     */
    public static void saveRecord(Context context, DailyRecord record) {
        if (record == null) {
            return;
        }
        // A plain insert keeps the operation the record already has.
        DaoHelper.getDailyRecordDao(context).insert(record);
    }

    /**
     * 还没上传过的记录直接删除，其余标记为删除，清掉 server_id 以便上传
     */
    public static void deleteRecord(Context context, DailyRecord record) {
        // A row that was never uploaded has nothing to tell the server about, so it is removed
        // outright.
        if (record.getOperation() != null && record.getOperation() == 1) {
            DaoHelper.getDailyRecordDao(context).delete(record);
        } else {
            // Other rows stay in the table marked 3, hidden from queries until sync handles them.
            record.setOperation(3);
            record.setServer_id("");
            DaoHelper.getDailyRecordDao(context).update(record);
        }
    }

    public static void delete(Context context, DailyRecord record) {
        deleteRecord(context, record);
    }

    /**
     * Overload that notifies the callback after the deletion so the caller can refresh.
     */
    public static void deleteRecord(Context context, DailyRecord record, RecordItemLayout.RecordCallback callback) {
        deleteRecord(context, record);
        if (callback != null) {
            callback.onDataChanged();
        }
    }

    public static void deleteRecords(Context context, List<DailyRecord> records) {
        // A null list is ignored and null elements are skipped.
        if (records == null) {
            return;
        }
        for (DailyRecord record : records) {
            if (record != null) {
                deleteRecord(context, record);
            }
        }
    }

    /**
     * 清空本地的每日记录（重新从服务器下载前）
     */
    public static void clearAll(Context context) {
        // Removes every row, including ones still waiting to upload, without any operation
        // bookkeeping.
        DaoHelper.getDailyRecordDao(context).deleteAll();
    }
}
