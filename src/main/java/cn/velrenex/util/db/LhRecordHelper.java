/*
 * Looks up one DailyRecord for the current local day through DaoHelper's DailyRecordDao.
 */
package cn.velrenex.util.db;

import android.content.Context;

import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;

import java.util.Calendar;
import java.util.List;

/**
 * 排卵试纸（type 8）的LH记录
 */
public class LhRecordHelper {

    /**
     * 今天最近的一条排卵试纸记录，没有时为 null
     */
    public static DailyRecord getRecord(Context context) {
        Calendar calendar = Calendar.getInstance();
        // Zeroing hour through millisecond gives local midnight today, which is the start of the
        // range.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long dayStart = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // between includes both ends, so the range stops 1 ms before next midnight and a record
        // stamped exactly at the next 00:00 belongs to tomorrow. Rows with Operation 3 are left
        // out, and the newest Sj_date wins.
        List<DailyRecord> list = DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Type.eq(8),
                        DailyRecordDao.Properties.Sj_date.between(dayStart, calendar.getTimeInMillis() - 1),
                        DailyRecordDao.Properties.Operation.notEq(3))
                .orderDesc(DailyRecordDao.Properties.Sj_date).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
