/*
 * Builds the per-session set of DAOs from the master's config map and gives callers one getter per
 * table. The constructor first copies each table's DaoConfig and gives the copy an identity scope
 * of the requested type. It then creates each DAO on its copy and registers each DAO under its
 * entity class. Because the configs are copies, entity caches are private to one session, and
 * clear empties them all at once. Every DAO class looked up here must have been registered by
 * DaoMaster; otherwise get returns null and the constructor fails on clone.
 */
package chatdao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import cn.velrenex.dao.greendao.BBTAnalysis;
import cn.velrenex.dao.greendao.BBTAnalysisDao;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.dao.greendao.HospitalSelectHistoryDao;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.dao.greendao.MedicalRecordDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * Holds one DAO for each table of the app database, the chat tables and the record tables alike.
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept as fields, not just passed to the DAOs, so clear can reach each table's identity scope
     * later.
     */
    private final DaoConfig chatDetailDaoConfig;
    private final DaoConfig chatListDaoConfig;
    private final DaoConfig chatSZListDaoConfig;
    private final DaoConfig chatLetterListDaoConfig;
    private final DaoConfig hyChatServiceDaoConfig;
    private final DaoConfig coachRedDaoConfig;
    private final DaoConfig dailyRecordDaoConfig;
    private final DaoConfig bBTAnalysisDaoConfig;
    private final DaoConfig medicalRecordDaoConfig;
    private final DaoConfig hospitalSelectHistoryDaoConfig;

    /**
     * Created once in the constructor and shared by every caller of the matching getter for the
     * life of the session.
     */
    private final ChatDetailDao chatDetailDao;
    private final ChatListDao chatListDao;
    private final ChatSZListDao chatSZListDao;
    private final ChatLetterListDao chatLetterListDao;
    private final HyChatServiceDao hyChatServiceDao;
    private final CoachRedDao coachRedDao;
    private final DailyRecordDao dailyRecordDao;
    private final BBTAnalysisDao bBTAnalysisDao;
    private final MedicalRecordDao medicalRecordDao;
    private final HospitalSelectHistoryDao hospitalSelectHistoryDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone gives this session its own config, so the cache created by initIdentityScope is
        // not shared with other sessions opened on the same master.
        chatDetailDaoConfig = daoConfigMap.get(ChatDetailDao.class).clone();
        // Must run before the DAO is constructed on this config, since the DAO takes its identity
        // scope from the config it is given.
        chatDetailDaoConfig.initIdentityScope(type);

        chatListDaoConfig = daoConfigMap.get(ChatListDao.class).clone();
        chatListDaoConfig.initIdentityScope(type);

        chatSZListDaoConfig = daoConfigMap.get(ChatSZListDao.class).clone();
        chatSZListDaoConfig.initIdentityScope(type);

        chatLetterListDaoConfig = daoConfigMap.get(ChatLetterListDao.class).clone();
        chatLetterListDaoConfig.initIdentityScope(type);

        hyChatServiceDaoConfig = daoConfigMap.get(HyChatServiceDao.class).clone();
        hyChatServiceDaoConfig.initIdentityScope(type);

        coachRedDaoConfig = daoConfigMap.get(CoachRedDao.class).clone();
        coachRedDaoConfig.initIdentityScope(type);

        dailyRecordDaoConfig = daoConfigMap.get(DailyRecordDao.class).clone();
        dailyRecordDaoConfig.initIdentityScope(type);

        bBTAnalysisDaoConfig = daoConfigMap.get(BBTAnalysisDao.class).clone();
        bBTAnalysisDaoConfig.initIdentityScope(type);

        medicalRecordDaoConfig = daoConfigMap.get(MedicalRecordDao.class).clone();
        medicalRecordDaoConfig.initIdentityScope(type);

        hospitalSelectHistoryDaoConfig = daoConfigMap.get(HospitalSelectHistoryDao.class).clone();
        hospitalSelectHistoryDaoConfig.initIdentityScope(type);

        // Constructed only after every config has its scope, so each DAO sees the scope chosen by
        // type.
        chatDetailDao = new ChatDetailDao(chatDetailDaoConfig, this);
        chatListDao = new ChatListDao(chatListDaoConfig, this);
        chatSZListDao = new ChatSZListDao(chatSZListDaoConfig, this);
        chatLetterListDao = new ChatLetterListDao(chatLetterListDaoConfig, this);
        hyChatServiceDao = new HyChatServiceDao(hyChatServiceDaoConfig, this);
        coachRedDao = new CoachRedDao(coachRedDaoConfig, this);
        dailyRecordDao = new DailyRecordDao(dailyRecordDaoConfig, this);
        bBTAnalysisDao = new BBTAnalysisDao(bBTAnalysisDaoConfig, this);
        medicalRecordDao = new MedicalRecordDao(medicalRecordDaoConfig, this);
        hospitalSelectHistoryDao = new HospitalSelectHistoryDao(hospitalSelectHistoryDaoConfig, this);

        // Maps each entity class to its DAO so the session's generic methods, given an entity or
        // its class, pick the right table.
        registerDao(ChatDetail.class, chatDetailDao);
        registerDao(ChatList.class, chatListDao);
        registerDao(ChatSZList.class, chatSZListDao);
        registerDao(ChatLetterList.class, chatLetterListDao);
        registerDao(HyChatService.class, hyChatServiceDao);
        registerDao(CoachRed.class, coachRedDao);
        registerDao(DailyRecord.class, dailyRecordDao);
        registerDao(BBTAnalysis.class, bBTAnalysisDao);
        registerDao(MedicalRecord.class, medicalRecordDao);
        registerDao(HospitalSelectHistory.class, hospitalSelectHistoryDao);
    }
    
    /**
     * Empties every table's cache so the next load reads rows from the database again instead of
     * returning objects held from earlier; stored data is untouched.
     */
    public void clear() {
        chatDetailDaoConfig.getIdentityScope().clear();
        chatListDaoConfig.getIdentityScope().clear();
        chatSZListDaoConfig.getIdentityScope().clear();
        chatLetterListDaoConfig.getIdentityScope().clear();
        hyChatServiceDaoConfig.getIdentityScope().clear();
        coachRedDaoConfig.getIdentityScope().clear();
        dailyRecordDaoConfig.getIdentityScope().clear();
        bBTAnalysisDaoConfig.getIdentityScope().clear();
        medicalRecordDaoConfig.getIdentityScope().clear();
        hospitalSelectHistoryDaoConfig.getIdentityScope().clear();
    }

    /**
     * Getters return the instances built in the constructor, so repeated calls share one DAO and
     * one cache per table.
     */
    public ChatDetailDao getChatDetailDao() {
        return chatDetailDao;
    }

    public ChatListDao getChatListDao() {
        return chatListDao;
    }

    public ChatSZListDao getChatSZListDao() {
        return chatSZListDao;
    }

    public ChatLetterListDao getChatLetterListDao() {
        return chatLetterListDao;
    }

    public HyChatServiceDao getHyChatServiceDao() {
        return hyChatServiceDao;
    }

    public CoachRedDao getCoachRedDao() {
        return coachRedDao;
    }

    /**
     * The record-table DAOs from the other package are returned the same way and share this
     * session's scope type.
     */
    public DailyRecordDao getDailyRecordDao() {
        return dailyRecordDao;
    }

    public BBTAnalysisDao getBBTAnalysisDao() {
        return bBTAnalysisDao;
    }

    public MedicalRecordDao getMedicalRecordDao() {
        return medicalRecordDao;
    }

    public HospitalSelectHistoryDao getHospitalSelectHistoryDao() {
        return hospitalSelectHistoryDao;
    }

}
