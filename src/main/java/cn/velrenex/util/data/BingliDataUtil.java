/*
 * Counts rows in the local medical-record table, either all of them or only those whose
 * local_operation is non-zero.
 */
package cn.velrenex.util.data;

import android.content.Context;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.dao.greendao.MedicalRecordDao;

/**
 * 本地病程记录的条数
 */
public class BingliDataUtil {

    public static long getCount(Context context) {
        return VelrenexApplication.getDaoSession(context).getMedicalRecordDao().count();
    }

    /**
     * 有待上传改动（local_operation 非 0）的条数
     */
    public static long getOperationCount(Context context) {
        // buildCount runs a SQL count with this condition, so rows are counted in SQLite without
        // being loaded.
        return VelrenexApplication.getDaoSession(context).getMedicalRecordDao().queryBuilder()
                .where(MedicalRecordDao.Properties.Local_operation.notEq(0))
                .buildCount().count();
    }
}
