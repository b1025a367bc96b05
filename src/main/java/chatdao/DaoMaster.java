/*
 * Sets up the whole app database. The static helpers create or drop every table, and the
 * OpenHelper subclasses hook them into SQLiteOpenHelper's create and upgrade callbacks. The
 * constructor registers each DAO class so the base class builds one DaoConfig per table.
 * newSession then passes that config map to a DaoSession, which is where the usable DAO instances
 * live. A table added here must appear in createAllTables, dropAllTables and the constructor, or
 * the session cannot find its config.
 */
package chatdao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import cn.velrenex.dao.greendao.BBTAnalysis;
import cn.velrenex.dao.greendao.BBTAnalysisDao;
import cn.velrenex.dao.greendao.DailyRecord;
import cn.velrenex.dao.greendao.DailyRecordDao;
import cn.velrenex.dao.greendao.HospitalSelectHistory;
import cn.velrenex.dao.greendao.HospitalSelectHistoryDao;
import cn.velrenex.dao.greendao.MedicalRecord;
import cn.velrenex.dao.greendao.MedicalRecordDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs, creates their tables and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it, say from 1 to 2, makes an existing database run
     * onUpgrade on its next open.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChatDetailDao.createTable(db, ifNotExists);
        ChatListDao.createTable(db, ifNotExists);
        ChatSZListDao.createTable(db, ifNotExists);
        ChatLetterListDao.createTable(db, ifNotExists);
        HyChatServiceDao.createTable(db, ifNotExists);
        CoachRedDao.createTable(db, ifNotExists);
        DailyRecordDao.createTable(db, ifNotExists);
        BBTAnalysisDao.createTable(db, ifNotExists);
        MedicalRecordDao.createTable(db, ifNotExists);
        HospitalSelectHistoryDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChatDetailDao.dropTable(db, ifExists);
        ChatListDao.dropTable(db, ifExists);
        ChatSZListDao.dropTable(db, ifExists);
        ChatLetterListDao.dropTable(db, ifExists);
        HyChatServiceDao.dropTable(db, ifExists);
        CoachRedDao.dropTable(db, ifExists);
        DailyRecordDao.dropTable(db, ifExists);
        BBTAnalysisDao.dropTable(db, ifExists);
        MedicalRecordDao.dropTable(db, ifExists);
        HospitalSelectHistoryDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it has no onUpgrade, so each subclass decides what an upgrade does.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because SQLiteOpenHelper only calls onCreate for a new, empty database,
            // so no table can exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping with ifExists true tolerates tables missing from the old schema; onCreate
            // then rebuilds them all empty, so every stored row is lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration order matches createAllTables; each call adds a DaoConfig to daoConfigMap,
        // which DaoSession later looks up by DAO class.
        registerDaoClass(ChatDetailDao.class);
        registerDaoClass(ChatListDao.class);
        registerDaoClass(ChatSZListDao.class);
        registerDaoClass(ChatLetterListDao.class);
        registerDaoClass(HyChatServiceDao.class);
        registerDaoClass(CoachRedDao.class);
        registerDaoClass(DailyRecordDao.class);
        registerDaoClass(BBTAnalysisDao.class);
        registerDaoClass(MedicalRecordDao.class);
        registerDaoClass(HospitalSelectHistoryDao.class);
    }
    
    public DaoSession newSession() {
        // Session scope means entities loaded through this session are cached by key, so loading
        // the same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
