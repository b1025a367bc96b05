/*
 * Counts local daily records through greenDAO query builders, and records when an upload finished
 * under a preferences key. getCount includes rows marked deleted, unlike the queries in
 * DailyRecordDb.
 */
package cn.velrenex.widget.calendar.calutil;

import android.content.Context;

import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.util.AppUtil;
import cn.velrenex.util.UserPrefs2;
import cn.velrenex.util.db.DaoHelper;

/**
 * 本地每日记录的数量与同步状态. operation: 0 已同步, 1 新增, 2 修改, 3 删除
 */
public class CalStatusUtil {

    public static long getCount(Context context) {
        return DaoHelper.getDailyRecordDao(context).queryBuilder().count();
    }

    /**
     * 还未同步到服务器的记录数
     */
    public static long getOperationCount(Context context) {
        // Locally deleted rows count as pending because the deletion itself still has to be
        // uploaded.
        return DaoHelper.getDailyRecordDao(context).queryBuilder()
                .where(DailyRecordDao.Properties.Operation.in(1, 2, 3)).count();
    }

    /**
     * 上传完成, 记下上传时间
     */
    public static void onUploadComplete(Context context) {
        // Stores the time from AppUtil.getCurrentTime as a long.
        UserPrefs2.putLong(context, "is_upload_data", AppUtil.getCurrentTime());
    }
}
