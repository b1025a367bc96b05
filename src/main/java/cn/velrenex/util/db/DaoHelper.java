/*
 * Hands out greenDAO DAOs from the application's DaoSession and reads the most recently selected
 * hospital. Each accessor fetches the session again through VelrenexApplication.getDaoSession, so
 * callers never hold a session themselves. The alias methods all return the same BBTAnalysisDao or
 * delegate to getHospital.
 */
package cn.velrenex.util.db;

import android.content.Context;

import cn.velrenex.VelrenexApplication;
import cn.velrenex.dao.HospitalBean;
import cn.velrenex.dao.greendao.BBTAnalysisDao;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.dao.greendao.HospitalSelectHistoryDao;

import java.util.List;

/**
 * 取得本地记录表的 DAO（都来自 VelrenexApplication 的 DaoSession）
 */
public class DaoHelper {

    public static DailyRecordDao getDailyRecordDao(Context context) {
        return VelrenexApplication.getDaoSession(context).getDailyRecordDao();
    }

    public static HospitalSelectHistoryDao getHospitalHistoryDao(Context context) {
        return VelrenexApplication.getDaoSession(context).getHospitalSelectHistoryDao();
    }

    /**
     * 体温解读表
     */
    public static BBTAnalysisDao getBbtAnalysisDao(Context context) {
        return VelrenexApplication.getDaoSession(context).getBBTAnalysisDao();
    }

    /**
     * Returns the same DAO as getBbtAnalysisDao.
     */
    public static BBTAnalysisDao getBBTAnalysisDao(Context context) {
        return getBbtAnalysisDao(context);
    }

    /**
     * 当天体温的解读也存在体温解读表中
     */
    public static BBTAnalysisDao getTemperatureDao(Context context) {
        return getBbtAnalysisDao(context);
    }

    /**
     * 最近一次选择的医院，没有选过时为 null
     */
    public static HospitalBean getHospital(Context context) {
        // Sorts the selection history by Select_time descending and keeps one row, so the newest
        // pick wins. Only the hospital id and name are copied into the returned bean.
        List<HospitalSelectHistory> list = getHospitalHistoryDao(context).queryBuilder()
                .orderDesc(HospitalSelectHistoryDao.Properties.Select_time).limit(1).list();
        if (list == null || list.isEmpty()) {
            return null;
        }
        HospitalSelectHistory history = list.get(0);
        return new HospitalBean(history.getHospital_id(), history.getHospital_name());
    }

    public static HospitalBean getHospitalBean(Context context) {
        return getHospital(context);
    }
}
